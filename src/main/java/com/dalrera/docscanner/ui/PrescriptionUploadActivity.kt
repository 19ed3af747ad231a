/*
 * Collects images for one patient's claim, turns them into a single A4 PDF and uploads it to one
 * of two endpoints. The patient and claim come from the static selections on QrScanActivity or
 * PatientListActivity, depending on prefs.fromQr. The picker result adds ImageFiles entries to
 * consolidatedList, which backs the RecyclerView after a fixed "add" placeholder. Uploading
 * base64-encodes each picked image as a PNG data URI, embeds them in HTML and renders that to a
 * temp PDF. When prefs.directToBima is set, a claim id is first requested from the server and is
 * later sent with the upload; otherwise the PDF goes through uploadFileToDB with the UHID, company
 * code and claim code, and four LiveData observers turn each outcome into dialogs.
 */
package com.dalrera.docscanner.ui

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.print.PDFPrint
import android.print.PrintAttributes
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidcommon.base.BaseActivity
import androidcommon.extension.showCustomDialog
import androidcommon.extension.showErrorDialog
import androidcommon.extension.toastS
import androidcommon.utils.UiState
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.dhaval2404.imagepicker.ImagePicker
import com.dalrera.docscanner.R
import com.dalrera.docscanner.adapters.ReceiptImageAdapter
import com.dalrera.docscanner.data.Prefs
import com.dalrera.docscanner.databinding.ActivityPrescriptionUploadBinding
import com.dalrera.docscanner.services.FileUtils
import com.dalrera.docscanner.services.ImageAdd
import com.dalrera.docscanner.services.ImageFiles
import com.dalrera.docscanner.services.ListObject
import com.dalrera.docscanner.utils.pdfUtils.FileManager
import com.dalrera.docscanner.utils.pdfUtils.PDFUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import kotlin.concurrent.thread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that holds the upload flow; the view model carries the network calls and the activity
 * reacts to their LiveData results.
 */
class PrescriptionUploadActivity : BaseActivity() {
    private val prefs: Prefs by inject()
    /**
     * Lazy so the layout is inflated on first use, which is the setContentView call in onCreate,
     * once the activity has a layoutInflater.
     */
    private val binding: ActivityPrescriptionUploadBinding by lazy {
        ActivityPrescriptionUploadBinding.inflate(layoutInflater)
    }
    private val homeViewModel: HomeViewModel by viewModel()

    /**
     * Created in onCreate and also read from its own onRemove callback, so it stays nullable and
     * is reached with safe calls.
     */
    var receiptImageAdapter: ReceiptImageAdapter? = null
    /**
     * Index 0 always holds the ImageAdd placeholder; every later entry is an ImageFiles added in
     * onActivityResult, and the upload loops depend on that order.
     */
    var consolidatedList: MutableList<ListObject> = mutableListOf()
    /**
     * Stays an empty string until a claimIdResponse success fills it; the direct upload path sends
     * whatever it holds at that moment.
     */
    var claimIdFromServer: String = ""
    /**
     * Patient UHID copied from the chosen source in onCreate and passed to uploadFileToDB.
     */
    var uhid: String = ""
    /**
     * Data URIs rebuilt on every upload attempt; saveTicketPDF reads them to build the HTML.
     */
    var images: MutableList<String> = mutableListOf()

    companion object {
        // Takes no extras; the screen reads its patient and claim from static state on the other
        // activities.
        fun newIntent(context: Context) =
            Intent(context, PrescriptionUploadActivity::class.java)
    }

    /**
     * Wires observers, fills the patient header, optionally requests a claim id, and sets up the
     * image list and upload button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Observers are attached before requestClaimId is issued below, so its Loading and result
        // states reach the UI.
        serverDetailsObserver()

        binding.apply {
            toolbar.tvToolbarTitle.text = "Document Scan"
            toolbar.ivBack.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            // Overrides default back handling so both the toolbar arrow and system back finish
            // this screen.
            onBackPressedDispatcher.addCallback {
                // on back press
                finish()
            }

            // The patient and claim source is picked by how the user arrived; a null fromQr counts
            // as false and falls to PatientListActivity.
            if (prefs.fromQr == true) {
                uhid.text = "UHID: ${QrScanActivity.selectedPatient.UHID}"
                name.text =
                    "Name: ${QrScanActivity.selectedPatient.fname} ${QrScanActivity.selectedPatient.mname} ${QrScanActivity.selectedPatient.lname}"
                // If reading claimDetails throws, the label falls back to "Claim Code: 0", so the
                // text always has a third word for the split used later.
                try {
                    claimCode.text =
                        "Claim Code: ${QrScanActivity.claimDetails.claimID}"
                } catch (e: Exception) {
                    claimCode.text =
                        "Claim Code: 0"
                }
                // Qualified because inside binding.apply the name uhid resolves to the view, not
                // this field.
                this@PrescriptionUploadActivity.uhid = QrScanActivity.selectedPatient.UHID.toString()
            } else {
                uhid.text = "UHID: ${PatientListActivity.selectedPatient.UHID}"
                name.text =
                    "Name: ${PatientListActivity.selectedPatient.fname} ${PatientListActivity.selectedPatient.mname} ${PatientListActivity.selectedPatient.lname}"
                try {
                    claimCode.text =
                        "Claim Code: ${PatientListActivity.claimDetails.claimID}"
                } catch (e: Exception) {
                    claimCode.text =
                        "Claim Code: 0"
                }
                this@PrescriptionUploadActivity.uhid = PatientListActivity.selectedPatient.UHID.toString()
            }

            if (prefs.directToBima == true) {
                // The claim code is recovered from the label text: "Claim Code: 0" splits on
                // spaces into ["Claim", "Code:", "0"], so index 2 is "0".
                val claimCodeArr=binding.claimCode.text.toString().split(" ")
                // The token passed is the second space-separated word of prefs.authToken, e.g. a
                // stored "Scheme abc" yields "abc".
                homeViewModel.requestClaimId(claimCodeArr[2], prefs.authToken.toString().split(" ")[1])
            }

            // receipt image adapter
            val addObject = ImageAdd()
            // Placeholder row that the adapter uses to offer picking; it is why image loops skip
            // index 0.
            addObject.name = "add"
            consolidatedList.add(addObject)
            // onselect starts ImagePicker with request code 5555, compressing to about 512 and
            // capping at 1200x1700, with output in cacheDir/ImagePicker; onRemove drops the tapped
            // entry and redraws the whole list.
            receiptImageAdapter = ReceiptImageAdapter(
                consolidatedList,
                this@PrescriptionUploadActivity,
                onselect = {
                    ImagePicker.with(this@PrescriptionUploadActivity)
                        .compress(512)
                        .maxResultSize(1200, 1700)
                        .saveDir(File(cacheDir, "ImagePicker"))
                        .start(5555)
                },
                onRemove = {
                    // remove the image from the list
                    consolidatedList.remove(it)
                    receiptImageAdapter?.notifyDataSetChanged()
                }
            )
            val layoutManager = LinearLayoutManager(
                this@PrescriptionUploadActivity,
                LinearLayoutManager.VERTICAL, false
            )
            rvImage.adapter = receiptImageAdapter
            rvImage.layoutManager = layoutManager



            // Clears earlier results before encoding, so a second tap does not append duplicate
            // pages.
            btUpload.setOnClickListener {
                images.clear()

                // Size 1 means only the placeholder is present; for example [add, img1, img2] has
                // size 3 and encodes two images.
                if (consolidatedList.size > 1){
                    var i = 0
                    for (item in consolidatedList) {
                        // the first entry is the "add" item, not an image
                        if (i>0){
                            // Cast relies on every entry after index 0 being an ImageFiles.
                            val imageFile = item as ImageFiles
                            var base64: String = ""
                            try {
                                val uri = imageFile.fileURI
                                // Decodes the full image behind the content URI into memory before
                                // re-encoding it.
                                val bm: Bitmap = MediaStore.Images.Media.getBitmap(
                                    this@PrescriptionUploadActivity.contentResolver,
                                    uri
                                )
                                val baos = ByteArrayOutputStream()
                                // PNG is lossless, so the quality value of 100 has no effect on
                                // the output.
                                bm.compress(Bitmap.CompressFormat.PNG, 100, baos) // bm is the bitmap object
                                val imageBytes: ByteArray = baos.toByteArray()
                                base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                                // The data URI prefix lets the HTML img tag in saveTicketPDF embed
                                // the bytes inline without a separate file.
                                images.add("data:image/png;base64,$base64")
                            } catch (e: IOException) {
                                // Log the exception
                                e.printStackTrace()
                            }

                        }
                        i++
                    }

                    // Runs after the loop so the HTML is built from the complete images list.
                    saveTicketPDF()

                } else {
                    this@PrescriptionUploadActivity.toastS("No File to upload")
                }
            }
        }
    }

    /**
     * Handles only request code 5555 from the picker; other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            5555 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        // A result without a data URI adds nothing.
                        data!!.data?.let { fileUri ->
                            val fileInfo = getFileDetailFromUri(this, fileUri)
                            val fileName = fileInfo?.fileName
                            fileName?.let {
                                Log.d("fileUri: ", it)
                                // The lowercased name is checked for .png, .jpeg, .jpg or .gif;
                                // for example "Scan.JPG" becomes "scan.jpg" and passes.
                                if ((it.lowercase(Locale.getDefault())
                                        .contains(".png")
                                            || it.lowercase(Locale.getDefault()).contains(".jpeg")
                                            || it.lowercase(
                                        Locale.getDefault()
                                    ).contains(".jpg")
                                            || it.lowercase(
                                        Locale.getDefault()
                                    )
                                        .contains(".gif"))
                                ) {
                                    val obj = ImageFiles()
                                    obj.fileName = fileName
                                    obj.fileURI = fileUri
                                    // Filesystem path resolved by FileUtils is stored alongside
                                    // the URI; the upload loop reads fileURI only.
                                    val path = FileUtils(this).getPath(fileUri)
                                    obj.fileURL = path
                                    Log.v("TAGESTO","2222 "+fileUri)
                                    Log.v("TAGESTOD","2222 "+path)
                                    consolidatedList.add(obj)
                                    // New entries go at the end, so with [add, img1] the new item
                                    // lands at index 2 and only that row is inserted.
                                    val insertedAtBottom: Int = consolidatedList.size.minus(1)
                                    receiptImageAdapter?.notifyItemInserted(insertedAtBottom)
                                } else {
                                    Toast.makeText(this, "$fileName is not a supported file type", Toast.LENGTH_SHORT).show()
                                    // Rejected names show a toast and stop handling this result.
                                    return
                                }
                            }
                        }
                    }
                    // Result code 5 shows the error text ImagePicker reports for this result
                    // intent.
                    5 -> {
                        Toast.makeText(this, "${ImagePicker.getError(data)}", Toast.LENGTH_SHORT)
                            .show()
                    }
                    else -> {
                        // Every other result code, including a user cancel, shows "Task
                        // Cancelled".
                        Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Name and size pair read from a URI; size stays 0 when it cannot be read.
     */
    class FileDetail {
        var fileName: String? = null
        var fileSize: Long = 0
    }

    /**
     * Returns null only for a null URI; for any other scheme an empty FileDetail with a null name
     * comes back, which makes onActivityResult skip the pick.
     */
    fun getFileDetailFromUri(context: Context, uri: Uri?): FileDetail? {
        if (uri == null) return null
        val detail = FileDetail()
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val file = File(uri.path)
            detail.fileName = file.name
            detail.fileSize = file.length()
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val returnCursor = context.contentResolver.query(uri, null, null, null, null)
            // Only the first row is read; with a null or empty cursor the name stays null.
            if (returnCursor != null && returnCursor.moveToFirst()) {
                val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                detail.fileName = returnCursor.getString(nameIndex)
                detail.fileSize = returnCursor.getLong(sizeIndex)
            }
            // Closed whether or not a row was read.
            returnCursor?.close()
        }
        return detail
    }

    /**
     * Maps four view model LiveData streams to progress and dialogs; Error and unknown states hide
     * progress and offer a way out or a retry.
     */
    private fun serverDetailsObserver() {
        // Result of requestClaimId; an error here closes the screen through back after the dialog,
        // since the direct upload needs the id.
        homeViewModel.claimIdResponse.observe(this) {
            it?.let {
                when (it) {
                    is UiState.Error -> {
                        binding.apply {
                            hideProgress()
                            this@PrescriptionUploadActivity.showErrorDialog(
                                "Error getting claim id from bima server",
                                "OK",
                                "Error",
                                isCancelable = false
                            ) {
                                onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    }
                    is UiState.Loading -> {
                        binding.apply {
                            showProgress()
                        }
                    }

                    is UiState.Success -> {
                        binding.apply {
                            hideProgress()
                            val data = it.data
                            // Success needs status "success" in any letter case; only then is the
                            // id stored and the status card turned green.
                            if (data?.status.equals("success", ignoreCase = true)) {
                                // toString turns a missing id into the text "null", which then
                                // becomes the claim id used in the upload.
                                claimIdFromServer = data?.data?.claimId.toString()
                                claimId.text = "Claim Id: $claimIdFromServer"
                                statusCard.setCardBackgroundColor(Color.GREEN)
                            } else {
                                // A non-success reply shows the server message and status but
                                // leaves the user on the screen with no claim id.
                                this@PrescriptionUploadActivity.showErrorDialog(
                                    data?.data?.message.toString(),
                                    "OK",
                                    data?.status.toString(),
                                    isCancelable = false
                                ) {
                                }
                            }
                        }
                    }

                    else -> {
                        binding.apply {
                            hideProgress()
                            this@PrescriptionUploadActivity.showErrorDialog(
                                "Error login to bima server",
                                "OK",
                                "Error",
                                isCancelable = false
                            ) {
                                onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    }
                }
            }
        }
        // Result of the direct upload; failure offers Retry, which rebuilds the images and PDF
        // from the current list.
        homeViewModel.bimaUpload.observe(this) {
            it?.let {
                when (it) {
                    is UiState.Error -> {
                        binding.apply {
                            hideProgress()
                            // Retry calls retryUpload, and OK goes back out of the screen.
                            this@PrescriptionUploadActivity.showCustomDialog(
                                "Error while uploading file to bima server",
                                positiveText = "Retry",
                                negativeText = "OK",
                                onPositive = {
                                    retryUpload()
                                },
                                onNegative = {
                                    onBackPressedDispatcher.onBackPressed()
                                },
                                icon = R.drawable.bima_logo
                            )

                        }
                    }
                    is UiState.Loading -> {
                        binding.apply {
                            showProgress()
                        }
                    }

                    is UiState.Success -> {
                        binding.apply {
                            hideProgress()
                            val data = it.data
                            // Same case-insensitive "success" check as the claim id response;
                            // success opens QrScanActivity for the next scan.
                            if (data?.status.equals("success", ignoreCase = true)) {
                                this@PrescriptionUploadActivity.showErrorDialog(
                                    "File Upload Success",
                                    "OK",
                                    data?.status.toString(),
                                    R.drawable.ic_success_for_dilog,
                                    getColor(R.color.highlight_green),
                                    false
                                ) {
                                    // goto qr scan activity
                                    startActivity(QrScanActivity.newIntent(this@PrescriptionUploadActivity))
                                }
                            } else {
                                this@PrescriptionUploadActivity.showCustomDialog(
                                    data?.data?.message.toString(),
                                    positiveText = "Retry",
                                    negativeText = "OK",
                                    onPositive = {
                                        retryUpload()
                                    },
                                    onNegative = {
                                        onBackPressedDispatcher.onBackPressed()
                                    },
                                    icon = R.drawable.bima_logo
                                )

                            }
                        }
                    }

                    else -> {
                        binding.apply {
                            hideProgress()
                            this@PrescriptionUploadActivity.showCustomDialog(
                                "Error while uploading file to bima server",
                                positiveText = "Retry",
                                negativeText = "OK",
                                onPositive = {
                                    retryUpload()
                                },
                                onNegative = {
                                    onBackPressedDispatcher.onBackPressed()
                                },
                                icon = R.drawable.bima_logo
                            )
                        }
                    }
                }
            }
        }
        // Plain value, not a UiState, so progress is hidden as soon as any non-null value arrives.
        homeViewModel.uploadFilesToDb.observe(this) {
            it?.let {
                hideProgress()
                binding.apply {
                    // Unlike the other checks this comparison is case-sensitive, so "Success"
                    // counts as failure.
                    if (it.status.equals("success")) {
                        this@PrescriptionUploadActivity.showErrorDialog(
                            "File uploaded successfully",
                            "OK",
                            "Success",
                            R.drawable.ic_success_for_dilog,
                            getColor(R.color.highlight_green),
                            false
                        ) {
                            // goto qr scan activity
                            startActivity(QrScanActivity.newIntent(this@PrescriptionUploadActivity))
                        }

                    } else {
                        this@PrescriptionUploadActivity.showCustomDialog(
                            "Error while uploading file to bima server",
                            positiveText = "Retry",
                            negativeText = "OK",
                            onPositive = {
                                retryUpload()
                            },
                            onNegative = {
                                onBackPressedDispatcher.onBackPressed()
                            },
                            icon = R.drawable.bima_logo
                        )
                    }
                }
            }
        }
        // Upload result judged by the message text rather than a status field.
        homeViewModel.uploadFiles.observe(this) {
            it?.let {
                when (it) {
                    is UiState.Error -> {
                        binding.apply {
                            hideProgress()
                            this@PrescriptionUploadActivity.showCustomDialog(
                                "Error while uploading file to bima server",
                                positiveText = "Retry",
                                negativeText = "OK",
                                onPositive = {
                                    retryUpload()
                                },
                                onNegative = {
                                    onBackPressedDispatcher.onBackPressed()
                                },
                                icon = R.drawable.bima_logo
                            )

                        }
                    }
                    is UiState.Loading -> {
                        binding.apply {
                            showProgress()
                        }
                    }

                    is UiState.Success -> {
                        binding.apply {
                            hideProgress()
                            val data = it.data
                            // Success requires the message to equal "Files uploaded successfully!"
                            // ignoring case; any other message is shown with a Retry option.
                            if (data?.message.equals("Files uploaded successfully!", ignoreCase = true)) {
                                this@PrescriptionUploadActivity.showErrorDialog(
                                    data?.message.toString(),
                                    "OK",
                                    "Success",
                                    R.drawable.ic_success_for_dilog,
                                    getColor(R.color.highlight_green),
                                    false
                                ) {
                                    // goto qr scan activity
                                    startActivity(QrScanActivity.newIntent(this@PrescriptionUploadActivity))
                                }
                            } else {
                                this@PrescriptionUploadActivity.showCustomDialog(
                                    data?.message.toString(),
                                    positiveText = "Retry",
                                    negativeText = "OK",
                                    onPositive = {
                                        retryUpload()
                                    },
                                    onNegative = {
                                        onBackPressedDispatcher.onBackPressed()
                                    },
                                    icon = R.drawable.bima_logo
                                )

                            }
                        }
                    }

                    else -> {
                        binding.apply {
                            hideProgress()
                            this@PrescriptionUploadActivity.showCustomDialog(
                                "Error while uploading file to bima server",
                                positiveText = "Retry",
                                negativeText = "OK",
                                onPositive = {
                                    retryUpload()
                                },
                                onNegative = {
                                    onBackPressedDispatcher.onBackPressed()
                                },
                                icon = R.drawable.bima_logo
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Same encoding steps as the upload button, started from dialog Retry actions: clear images,
     * encode entries after the placeholder, then build and send the PDF.
     */
    private fun retryUpload() {
        images.clear()

        if (consolidatedList.size > 1){
            var i = 0
            for (item in consolidatedList) {
                // the first entry is the "add" item, not an image
                if (i>0){
                    val imageFile = item as ImageFiles
                    var base64: String = ""
                    try {
                        val uri = imageFile.fileURI
                        val bm: Bitmap = MediaStore.Images.Media.getBitmap(
                            this.contentResolver,
                            uri
                        )
                        val baos = ByteArrayOutputStream()
                        bm.compress(Bitmap.CompressFormat.PNG, 100, baos) // bm is the bitmap object
                        val imageBytes: ByteArray = baos.toByteArray()
                        base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                        images.add("data:image/png;base64,$base64")
                    } catch (e: IOException) {
                        // Log the exception
                        e.printStackTrace()
                    }

                }
                i++
            }
            saveTicketPDF()

        } else {
            this@PrescriptionUploadActivity.toastS("No File to upload")
        }
    }

    /**
     * Builds one HTML page holding every encoded image and prints it to a temp PDF; the upload
     * starts only in the print callback.
     */
    private fun saveTicketPDF() {
        // Clears the temp folder first, so earlier PDFs from this manager are removed before a new
        // one is made.
        FileManager.getInstance().cleanTempFolder(applicationContext)
        val pdfFile = FileManager.getInstance().createTempFile(applicationContext, "pdf", false)
        // Print styles set auto page size and small margins on page, html and body.
        var html =
            " <html><head><style type=\"text/css\" media=\"print\">" +
                    "@page" +
                    "{size: " +
                    " auto; margin: 14 10}" +
                    " html{ background-color: " +
                    "#FFFFFF;" +
                    " margin: 14 10;}" +
                    "body{margin: 14 10;}</style></head><body>"
        // Each image is an img tag followed by a line break, in list order, so page order follows
        // the order images were picked.
        images.forEach {
            html += "<img src=\"$it\" alt=\"image1\">"+
                    "<br/>"
        }
        html += "</body></html>"
        // Renders to A4 portrait; the listener gets the written file on success.
        PDFUtil.generatePDFFromHTML(
            applicationContext,
            pdfFile,
            html,
            PrintAttributes.MediaSize.ISO_A4.asPortrait(),
            object : PDFPrint.OnPDFPrintListener {
                // Chooses the upload path by prefs.directToBima, the same flag that decided
                // whether a claim id was requested.
                override fun onSuccess(file: File) {
                    showProgress("Uploading File")
                    if (prefs.directToBima == true) {

                        // Sends the server claim id, a fixed file name, the second word of the
                        // auth token and the PDF.
                        homeViewModel.uploadFileToBimaServer(
                            claimIdFromServer,
                            "file1.pdf",
                            prefs.authToken.toString().split(" ")[1],
                            file
                        )

                    } else {

                        // The DB upload call is made from a new background thread rather than the
                        // main thread.
                        thread {
                            // The claim code again comes from index 2 of the split label, e.g.
                            // "Claim Code: 0" gives "0".
                            homeViewModel.uploadFileToDB(
                                file,
                                uhid,
                                prefs.companyCode,
                                binding.claimCode.text.toString().split(" ")[2]
                            )
                        }

                    }
                }

                // Only a toast and a stack trace; progress was not shown yet, so there is nothing
                // to hide.
                override fun onError(exception: Exception) {
                    this@PrescriptionUploadActivity.toastS("pdf error")
                    exception.printStackTrace()
                }
            })
    }

    /**
     * Streams a local file into a content URI; IOException from opening or reading propagates to
     * the caller.
     */
    @Throws(IOException::class)
    fun copy(src: File?, dst: Uri) {
        // use closes both streams even if copying throws.
        FileInputStream(src).use { `in` ->
            contentResolver.openOutputStream(dst).use { out ->
                // Transfer bytes from in to out
                val buf = ByteArray(1024)
                var len: Int
                // read returns -1 at end of stream, so the loop stops there; each pass writes at
                // most 1024 bytes.
                while (`in`.read(buf).also { len = it } > 0) {
                    out?.write(buf, 0, len)
                }
            }
        }
        // Reached only when the copy finishes without throwing.
        this@PrescriptionUploadActivity.toastS("pdf Saved")
    }

}
