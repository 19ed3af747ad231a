package androidcommon.extension

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dalrera.docscanner.R
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

fun loggerE(message: String, tag: String = "DocScanner") {
    Log.e(tag, message)
}

fun Exception.logException() {
    Log.e("DocScanner", message ?: javaClass.simpleName, this)
}

/**
 * The file as one multipart part named fileIdentifier, with the file name and the content type
 * that its name tells.
 */
fun File.toMultiPart(fileIdentifier: String, path: String): MultipartBody.Part {
    val file = File(path)
    val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
    return MultipartBody.Part.createFormData(fileIdentifier, file.name, file.asRequestBody(type.toMediaTypeOrNull()))
}

fun Context.toastS(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * A dialog with an icon, a title in titleColor, the message and one button; the button closes it
 * and then runs listener.
 */
fun Context.showErrorDialog(
    message: String,
    positiveBtnTxt: String,
    title: String,
    icon: Int = R.drawable.ic_error_for_dilog,
    titleColor: Int = Color.RED,
    isCancelable: Boolean = true,
    listener: () -> Unit = {}
) {
    val dialog = Dialog(this)
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_error, null)
    view.findViewById<ImageView>(R.id.ivErrorImage).setImageResource(icon)
    view.findViewById<TextView>(R.id.tvTitle).apply {
        text = title
        setTextColor(titleColor)
    }
    view.findViewById<TextView>(R.id.tvErrorMessage).text = message
    view.button(R.id.btnRetry, positiveBtnTxt, dialog, listener)
    dialog.show(view, isCancelable)
}

/**
 * A dialog with an icon, the message and two actions; each closes it and then runs its callback.
 */
fun Context.showCustomDialog(
    message: String,
    positiveText: String,
    negativeText: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    icon: Int = R.drawable.ic_error_for_dilog
) {
    val dialog = Dialog(this)
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_pos_neg_option, null)
    view.findViewById<ImageView>(R.id.ivErrorImage).setImageResource(icon)
    view.findViewById<TextView>(R.id.tvMessage).text = message
    view.button(R.id.tvPosAction, positiveText, dialog, onPositive)
    view.button(R.id.tvNegAction, negativeText, dialog, onNegative)
    dialog.show(view, false)
}

/** The button with that id shows label; a click closes the dialog, then runs action. */
private fun View.button(id: Int, label: String, dialog: Dialog, action: () -> Unit) {
    findViewById<TextView>(id).apply {
        text = label
        setOnClickListener {
            dialog.dismiss()
            action()
        }
    }
}

private fun Dialog.show(view: View, cancelable: Boolean) {
    setContentView(view)
    setCancelable(cancelable)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    show()
}
