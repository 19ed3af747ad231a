/*
 * Tests patient lookup by QR scan and by the patient list. setUp seeds the hospital database in
 * StandIns with four OPD patients: two registered today, one cancelled today and one registered
 * yesterday. Each QR test draws a UHID as a QR image, hands its path to CodeScanner through a
 * system property, builds QrScanActivity and waits for a dialog or for the upload screen. The list
 * tests wait for the adapter to fill, then lay the list out to read the UHIDs it shows.
 */
package com.dalrera.docscanner

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.budiyev.android.codescanner.CodeScanner
import com.dalrera.docscanner.data.repository.AuthRepository
import com.dalrera.docscanner.ui.HomeViewModel
import com.dalrera.docscanner.ui.PatientListActivity
import com.dalrera.docscanner.ui.PrescriptionUploadActivity
import com.dalrera.docscanner.ui.QrScanActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.sql.Date
import java.time.LocalDate
import java.time.LocalDateTime
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PatientLookupTest {
    private lateinit var standIns: StandIns
    /**
     * today is fixed once per test instance and is used both for seeding and for working out
     * yesterday's date.
     */
    private val today = LocalDate.now()

    @Before
    fun setUp() {
        standIns = StandIns()
        addPatient(101, "Ram", "Bahadur", "Thapa", today)
        addPatient(102, "Sita", "Kumari", "Rai", today)
        addPatient(103, "Hari", "", "Cancelled", today, isCancel = 1)
        addPatient(104, "Gita", "", "Yesterday", today.minusDays(1))
    }

    @After
    fun tearDown() {
        // Clearing the frame property stops a later test from scanning this test's last QR image.
        System.clearProperty(CodeScanner.CAMERA_FRAME_PROPERTY)
        standIns.close()
        stopKoin()
    }

    private fun addPatient(uhid: Int, first: String, middle: String, last: String, date: LocalDate, isCancel: Int = 0) {
        // Regno is set equal to the UHID, and the other columns are fixed. Only the names, the
        // cancel flag and the registration date change between patients.
        standIns.sql.update(
            "INSERT INTO ViewOPDPatient (UHID, Regno, Salutation, Fname, Mname, Lname, Address, SrNo, IsCancel, Age, AgeType, Sex, RegDate) " +
                "VALUES (?, ?, 'Mr.', ?, ?, ?, 'Kathmandu', 1, ?, 40, 'Y', 'M', ?)",
            uhid, uhid, first, middle, last, isCancel, Date.valueOf(date)
        )
    }

    private fun addClaim(uhid: Int, claimId: String, isClaimed: Int) {
        // Every claim is active and is occupied by the UHID, stored as text. isClaimed is the
        // value that the claim tests vary.
        standIns.sql.update(
            "INSERT INTO tblClaimCodes (ClaimID, IsActive, OccupiedUHID, InsuranceID, IsOccupied, IsClaimed, StartDate) VALUES (?, 1, ?, 'INS', 1, ?, ?)",
            claimId, uhid.toString(), isClaimed, LocalDateTime.now()
        )
    }

    /** Points the camera stand-in at a frame showing the QR code of text. */
    private fun showQr(text: String) {
        // The 200 by 200 bit matrix maps one to one onto pixels: black where a module is set and
        // white elsewhere.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val image = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 200) for (y in 0 until 200) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val file = File.createTempFile("frame", ".png")
        ImageIO.write(image, "png", file)
        System.setProperty(CodeScanner.CAMERA_FRAME_PROPERTY, file.path)
    }

    private fun scan(uhid: String, directToBima: Boolean): ActivityController<QrScanActivity> {
        standIns.loggedIn(directToBima)
        showQr(uhid)
        return Robolectric.buildActivity(QrScanActivity::class.java).setup()
    }

    private fun opensUpload(activity: android.app.Activity) =
        shadowOf(activity).peekNextStartedActivity()?.component?.className == PrescriptionUploadActivity::class.java.name

    private fun waitForDialogWith(text: String) = waitFor("a dialog with \"$text\"") { latestDialog()?.texts()?.contains(text) == true }

    @Test
    fun scannedUhidOpensTheUploadScreenWithPatientAndClaim() {
        // A claim with isClaimed set to 1 lets the scan go straight to the upload screen, carrying
        // its claim ID. fromQr marks that the patient came from a scan.
        addClaim(101, "7001", 1)
        val scanner = scan("101", directToBima = false).get()
        waitFor("the upload screen") { opensUpload(scanner) }
        assertEquals("Ram", QrScanActivity.selectedPatient.fname)
        assertEquals("7001", QrScanActivity.claimDetails.claimID)
        assertTrue(prefs().fromQr)
    }

    @Test
    fun claimRulesForAScannedPatient() {
        // With directToBima on and the claim not yet claimed, the scan is expected to stop at a
        // dialog instead of opening the upload screen.
        addClaim(101, "7001", 0)
        val scanner = scan("101", directToBima = true).get()
        waitForDialogWith("Please insert claim data from MediCare Software")

        // Dismissing the dialog resumes scanning: the next code is looked up.
        showQr("102")
        // The frame has to change before OK is tapped, or the resumed scan would read UHID 101
        // again.
        latestDialog()!!.click("OK")
        // Patient 102 has no claim row, which is refused while directToBima is on.
        waitForDialogWith("Bima ticket not found for this UHID")
        assertTrue(!opensUpload(scanner))

        // With directToBima off, the same patient opens the upload screen with claim ID "0", so
        // this flag decides whether a claim is required.
        val withoutClaimToDb = scan("102", directToBima = false).get()
        waitFor("the upload screen") { opensUpload(withoutClaimToDb) }
        assertEquals("0", QrScanActivity.claimDetails.claimID)
    }

    @Test
    fun unknownUhidIsReportedAndScanningResumes() {
        val scanner = scan("999", directToBima = false).get()
        waitForDialogWith("UHID not found in our server")
        // The claim for 102 is added while the dialog is still open, so the rescanned patient goes
        // straight through.
        addClaim(102, "7002", 1)
        showQr("102")
        latestDialog()!!.click("OK")
        waitFor("the upload screen after scanning again") { opensUpload(scanner) }
        assertEquals(102, QrScanActivity.selectedPatient.UHID)
    }

    private fun shownUhids(list: RecyclerView): List<String> {
        // A RecyclerView creates child views only after measure and layout. The fixed 1080 by 4000
        // size is meant to hold the few seeded rows, so that childCount covers every item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvUHID).text.toString() }
    }

    @Test
    fun patientListShowsTodaysPatientsAndATapOpensTheUploadScreen() {
        addClaim(102, "7002", 1)
        standIns.loggedIn(directToBima = true)
        val activity = Robolectric.buildActivity(PatientListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPatientList)
        // A count of two shows that cancelled patient 103 and yesterday's patient 104 are left
        // out.
        waitFor("today's patients") { list.adapter?.itemCount == 2 }
        assertEquals(listOf("101", "102"), shownUhids(list))

        list.getChildAt(1).performClick()
        waitFor("the upload screen") { opensUpload(activity) }
        assertEquals("Sita", PatientListActivity.selectedPatient.fname)
        assertEquals("7002", PatientListActivity.claimDetails.claimID)
        // fromQr is false when the patient is picked from the list, the reverse of the scan case.
        assertTrue(!prefs().fromQr)
    }

    @Test
    fun searchFiltersByNameAndTheCustomDateReloadsThatDay() {
        standIns.loggedIn(directToBima = false)
        val activity = Robolectric.buildActivity(PatientListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPatientList)
        val search = activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.search)
        waitFor("today's patients") { list.adapter?.itemCount == 2 }
        // Matching ignores case and covers the middle and last names.
        search.setQuery("kumari", false)
        assertEquals(listOf("102"), shownUhids(list))
        search.setQuery("THAPA", false)
        assertEquals(listOf("101"), shownUhids(list))
        search.setQuery("", false)
        assertEquals(listOf("101", "102"), shownUhids(list))

        // The PopupMenu only provides a Menu to inflate filter_menu into, so the activity's
        // handler can be called with real items.
        val menu = android.widget.PopupMenu(activity, list).menu
        activity.menuInflater.inflate(R.menu.filter_menu, menu)
        activity.onMenuItemClick(menu.findItem(R.id.context_custom))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clFilterDate).visibility)
        val yesterday = today.minusDays(1)
        // DatePicker months count from 0, so monthValue is lowered by one. The picker argument is
        // passed as null.
        activity.onDateSet(null, yesterday.year, yesterday.monthValue - 1, yesterday.dayOfMonth)
        waitFor("yesterday's patients") { list.adapter?.itemCount == 1 }
        assertEquals(listOf("104"), shownUhids(list))

        activity.onMenuItemClick(menu.findItem(R.id.context_today))
        waitFor("today's patients again") { list.adapter?.itemCount == 2 }
    }

    @Test
    fun clearingTheSearchAfterAFailedListLoadKeepsTheScreen() {
        // The object that loggedIn returns has its serverPort moved to a free port, so loading the
        // list is expected to fail.
        standIns.loggedIn(directToBima = false).serverPort = freePort().toString()
        val activity = Robolectric.buildActivity(PatientListActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        // ViewModelProvider hands back the activity's own HomeViewModel, so the test can wait for
        // its error status.
        waitFor("the failed list") { viewModel.patientOpdList.value?.status == "error" }
        val search = activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.search)
        search.setQuery("ram", false)
        search.setQuery("", false)
        // A null adapter shows that the search neither built a list nor closed the screen after
        // the failed load.
        assertNull(activity.findViewById<RecyclerView>(R.id.rvPatientList).adapter)
    }

    @Test
    fun userDetailsComeFromTheHospitalDatabase() {
        standIns.sql.update("INSERT INTO tblUserSetup (UserName, Password, FullName, Department) VALUES ('nurse', 'pw', 'Nurse One', 'OPD')")
        // The DocAccess settings rows are expected to come back from getUserDetails as the Bima
        // username and password.
        standIns.sql.update("INSERT INTO TBLHospitalSetting VALUES ('DocAccessUser', 'docUser'), ('DocAccessPassword', 'docPass')")
        standIns.loggedIn(directToBima = false)
        val repository = GlobalContext.get().get<AuthRepository>()

        val found = runBlocking { repository.getUserDetails("nurse", "pw") }
        assertEquals(listOf("success", "docUser", "docPass"), listOf(found.status, found.bimaUsername, found.bimaPassword))
        assertEquals("User Name or Password is incorrect", runBlocking { repository.getUserDetails("nurse", "wrong") }.message)

        // With the port moved, the same call reports the failure through its status and message
        // rather than throwing.
        prefs().serverPort = freePort().toString()
        val unreachable = runBlocking { repository.getUserDetails("nurse", "pw") }
        assertEquals("error" to "Sorry couldn't connect to server", unreachable.status to unreachable.message)
    }
}
