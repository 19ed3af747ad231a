package com.dalrera.docscanner

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalrera.docscanner.data.repository.AuthRepository
import com.dalrera.docscanner.domain.apiResponse.ClaimDetails
import com.dalrera.docscanner.domain.apiResponse.ViewIPDPatient
import com.dalrera.docscanner.ui.HomeViewModel
import com.dalrera.docscanner.ui.PrescriptionUploadActivity
import com.dalrera.docscanner.ui.QrScanActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private lateinit var standIns: StandIns

    @Before
    fun setUp() {
        standIns = StandIns()
        QrScanActivity.selectedPatient = ViewIPDPatient(101, 1, 0, "", "Mr.", "Ram", "Bahadur", "Thapa", "Kathmandu", 1, 0, 0, 40, "Y", "M", false, 1, 1)
        // The UHID 101, the name parts and claim code "7001" set here are what the screen header,
        // the stored rows and the Bima upload are checked against.
        QrScanActivity.claimDetails = ClaimDetails(1, "7001", 1, "101", "INS", 1, 1)
    }

    @After
    fun tearDown() {
        standIns.close()
        stopKoin()
    }

    private fun openUpload(directToBima: Boolean, token: String = "no-token"): PrescriptionUploadActivity {
        // Prefs are written before buildActivity().setup(), which takes the activity through
        // create, start and resume, so the screen already sees them when it first runs.
        standIns.loggedIn(directToBima, token).fromQr = true
        return Robolectric.buildActivity(PrescriptionUploadActivity::class.java).setup().get()
    }

    private fun RecyclerView.laidOut(): RecyclerView = apply {
        // The list is measured and laid out at 1080 by 4000 pixels so that its item views exist
        // before getChildAt reads them.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** Taps the add tile and answers the system's image request with a file of that name. */
    private fun pick(activity: Activity, name: String, result: Int = Activity.RESULT_OK) {
        activity.findViewById<RecyclerView>(R.id.rvImage).laidOut().getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", request.intent.action to request.intent.type)
        assertEquals(5555, request.requestCode)
        val file = File(activity.cacheDir, name)
        // The content is always a 4 x 4 PNG whatever the extension, so only the file name decides
        // whether the screen takes it, as the notes.txt case shows.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        // receiveResult delivers the file URI to onActivityResult with the given result code. A
        // cancelled result still carries the data.
        shadowOf(activity).receiveResult(request.intent, result, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * The adapter also counts the add tile, so one is subtracted. With no picks this gives 0.
     */
    private fun imageCount(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvImage).adapter!!.itemCount - 1

    private fun upload(activity: Activity) = activity.findViewById<View>(R.id.btUpload).performClick()

    private fun waitForDialogWith(text: String) = waitFor("a dialog with \"$text\"") { latestDialog()?.texts()?.contains(text) == true }

    private fun storedDocuments(): List<Triple<Int, Int, ByteArray>> = standIns.sql.connect().use { connection ->
        val rows = connection.createStatement().executeQuery("SELECT UHID, ClaimCode, DocsFile FROM tblDocumentFiles")
        // generateSequence stops at the first null, which comes once rows.next() returns false.
        generateSequence { if (rows.next()) Triple(rows.getInt(1), rows.getInt(2), rows.getBytes(3)) else null }.toList()
    }

    /**
     * ISO-8859-1 maps each byte to one char, so binary streams in the PDF cannot break decoding
     * and its dictionary text stays searchable.
     */
    private fun imagesIn(pdf: ByteArray) = Regex("/Subtype /Image").findAll(String(pdf, Charsets.ISO_8859_1)).count()

    @Test
    fun twoPickedImagesReachTheHospitalDatabaseAsOnePdf() {
        val activity = openUpload(directToBima = false)
        assertEquals(listOf("UHID: 101", "Name: Ram Bahadur Thapa", "Claim Code: 7001"),
            listOf(R.id.uhid, R.id.name, R.id.claimCode).map { activity.findViewById<TextView>(it).text.toString() })
        pick(activity, "page1.jpg")
        // The upper-case extension is still accepted, because the stored PDF below holds both
        // pictures.
        pick(activity, "page2.PNG")
        upload(activity)
        waitForDialogWith("File uploaded successfully")
        // single() fails unless exactly one row exists, so both pages became one document.
        val (uhid, claimCode, pdf) = storedDocuments().single()
        assertEquals(101 to 7001, uhid to claimCode)
        assertTrue(String(pdf, 0, 5, Charsets.ISO_8859_1) == "%PDF-")
        assertEquals(2, imagesIn(pdf))
        latestDialog()!!.click("OK")
        // After OK, the screen goes back to the QR scan screen.
        assertEquals(QrScanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun directToBimaGetsAClaimIdAndSendsThePdfToTheClaimServer() {
        standIns.bima.addUser("bimaUser", "bimaPass")
        val access = runBlocking { GlobalContext.get().get<AuthRepository>().getBimaAccessFromServer("bimaUser", "bimaPass") }
        val token = (access as androidcommon.utils.UiState.Success).data!!.data!!.accessCode!!
        val activity = openUpload(directToBima = true, token = token)
        // The claim is opened when the screen starts, without any tap.
        waitFor("the claim id") { activity.findViewById<TextView>(R.id.claimId).text.startsWith("Claim Id: ") }
        val claimId = activity.findViewById<TextView>(R.id.claimId).text.removePrefix("Claim Id: ").toString()
        assertEquals(Color.GREEN, activity.findViewById<CardView>(R.id.statusCard).cardBackgroundColor.defaultColor)
        pick(activity, "page1.jpeg")
        upload(activity)
        waitForDialogWith("File Upload Success")
        val sent = standIns.bima.files().single()
        // The screen sends its first PDF as file1.pdf against the claim id it showed, and the
        // server links that id to claim code 7001.
        assertEquals(listOf(claimId, "7001", "file1.pdf"), listOf(sent.claimId, sent.claimCode, sent.name))
        assertEquals(1, imagesIn(sent.content))
        // The direct-to-Bima path writes nothing to the hospital database.
        assertTrue(storedDocuments().isEmpty())
        // A direct repository call shows that the given name reaches the server unchanged. The
        // file passed here is the picked image, not a PDF.
        runBlocking { GlobalContext.get().get<AuthRepository>().postFileToBimaServer(claimId, "page2.pdf", token, File(activity.cacheDir, "page1.jpeg")) }
        assertEquals("page2.pdf", standIns.bima.files().last().name)
    }

    @Test
    fun refusedClaimIdShowsTheServerMessage() {
        // Because this code was never issued, create.php answers "Invalid access code", and the
        // screen shows that message in a dialog.
        openUpload(directToBima = true, token = "not-issued")
        waitForDialogWith("Invalid access code")
    }

    @Test
    fun onlyImageNamesJoinTheListAndImagesCanBeRemoved() {
        val activity = openUpload(directToBima = false)
        upload(activity)
        assertEquals("No File to upload", ShadowToast.getTextOfLatestToast())
        pick(activity, "notes.txt")
        assertEquals("notes.txt is not a supported file type", ShadowToast.getTextOfLatestToast())
        // The cancelled pick adds nothing, and the next assertion checks that the list is still
        // empty.
        pick(activity, "scan.gif", result = Activity.RESULT_CANCELED)
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals(0, imageCount(activity))
        pick(activity, "scan.gif")
        pick(activity, "scan2.jpg")
        // Child 0 is the add tile, so child 1 is the first image.
        activity.findViewById<RecyclerView>(R.id.rvImage).laidOut().getChildAt(1).findViewById<View>(R.id.delete).performClick()
        assertEquals(1, imageCount(activity))
    }

    @Test
    fun failedUploadOffersRetryWhichBuildsThePdfAgain() {
        val activity = openUpload(directToBima = false)
        pick(activity, "page1.jpg")
        // A port that nothing listens on makes the database upload fail.
        prefs().serverPort = freePort().toString()
        upload(activity)
        waitForDialogWith("Error while uploading file to bima server")
        prefs().serverPort = standIns.sql.port.toString()
        pick(activity, "page2.jpg")
        // Retry builds the PDF again from the current list, so the page added after the failure is
        // included. single() also shows that the failed attempt stored no row.
        latestDialog()!!.click("Retry")
        waitForDialogWith("File uploaded successfully")
        assertEquals(2, imagesIn(storedDocuments().single().third))
    }

    @Test
    fun filesGoToTheDocumentApiAndTheScreenShowsTheResult() {
        val activity = openUpload(directToBima = false)
        // The activity's own HomeViewModel is used, so the outcome shows as a dialog on this
        // screen.
        val viewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        val first = File(activity.cacheDir, "a.pdf").apply { writeText("first") }
        val second = File(activity.cacheDir, "b.png").apply { writeText("second") }
        viewModel.uploadFileToServer(listOf(first, second), "101", "HOSP", "7001")
        waitForDialogWith("Files uploaded successfully!")
        viewModel.uploadFileToServerV2(first, "102", "HOSP", "7002")
        waitFor("the second upload") { standIns.api.uploads().size == 3 }
        val uploads = standIns.api.uploads()
        assertEquals(listOf("101", "101", "102"), uploads.map { it.uhid })
        assertEquals(listOf("HOSP", "7001"), listOf(uploads[0].companyCode, uploads[0].claimCode))
        assertArrayEquals("second".toByteArray(), uploads[1].path.toFile().readBytes())
    }
}
