/*
 * Keeps at most one progress dialog per activity and reuses it. showProgress creates it on first
 * use and later only updates its text. hideProgress dismisses it and drops the reference.
 * onDestroy calls hideProgress, so the dialog does not outlive the activity.
 */
package androidcommon.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.docscanner.R

/**
 * An activity that can show one blocking progress dialog with a message.
 */
open class BaseActivity : AppCompatActivity() {
    private var progressDialog: Dialog? = null

    fun showProgress(message: String = "Loading...") {
        val dialog = progressDialog ?: Dialog(this).apply {
            setContentView(R.layout.layout_progress_dialog)
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog = this
        }
        dialog.findViewById<TextView>(R.id.tvProgressMessage).text = message
        // A dialog already showing only gets its new text. An activity that is finishing gets
        // none.
        if (!dialog.isShowing && !isFinishing) dialog.show()
    }

    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }
}
