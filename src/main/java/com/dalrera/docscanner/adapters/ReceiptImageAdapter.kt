/*
 * Shows ListObject items in a RecyclerView and uses each item's type as its view type.
 * TYPE_GENERAL items get an image row with a thumbnail, a name and a delete button. Any other type
 * gets the add tile. The adapter holds the list it was given rather than a copy, and reports taps
 * only through onselect and onRemove.
 */
package com.dalrera.docscanner.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrera.docscanner.R
import com.dalrera.docscanner.services.ImageFiles
import com.dalrera.docscanner.services.ListObject

/**
 * The "add" tile followed by the picked images; the tile calls onselect, an image's delete
 * button hands that image to onRemove.
 */
class ReceiptImageAdapter(
    private val items: MutableList<ListObject>,
    private val context: Context,
    private val onselect: () -> Unit,
    private val onRemove: (ListObject) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Any view type other than TYPE_GENERAL gets the add layout.
        return if (viewType == ListObject.TYPE_GENERAL) {
            ImageViewHolder(inflater.inflate(R.layout.item_image, parent, false))
        } else {
            AddViewHolder(inflater.inflate(R.layout.item_image_add_file, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The image path is taken only when both the holder and the item are image kinds. Anything
        // else is bound as the add tile, where a tap anywhere on the view calls onselect.
        if (holder is ImageViewHolder && item is ImageFiles) {
            // An inSampleSize of 4 decodes at a quarter of the width and height, so a 4000x3000
            // photo becomes 1000x750, about a sixteenth of the pixels.
            val thumbnailOptions = BitmapFactory.Options().apply { inSampleSize = 4 }
            // A null fileURL or an undecodable file sets a null bitmap. This clears any thumbnail
            // left from a recycled row.
            holder.thumbnail.setImageBitmap(item.fileURL?.let { BitmapFactory.decodeFile(it, thumbnailOptions) })
            holder.name.text = item.fileName
            holder.delete.setOnClickListener { onRemove(item) }
        } else {
            holder.itemView.setOnClickListener { onselect() }
        }
    }

    override fun getItemCount(): Int = items.size

    class AddViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        val name: TextView = view.findViewById(R.id.titleTv)
        val delete: View = view.findViewById(R.id.delete)
    }
}
