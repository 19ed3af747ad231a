/*
 * Drives LoginActivity through Robolectric against the company API, Bima and SQL endpoints that
 * StandIns holds. setUp seeds those endpoints with one company, one staff user and one Bima
 * account. The login helper fills the form and taps Login. Tests that go over the network poll
 * with waitFor until a pref or a dialog shows the outcome. tearDown closes StandIns and stops
 * Koin.
 */
package com.dalrera.docscanner

import android.content.pm.Signature
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.EditText
import com.dalrera.docscanner.stubs.CompanyApiServer
import com.dalrera.docscanner.ui.LoginActivity
import com.dalrera.docscanner.ui.QrScanActivity
import com.dalrera.docscanner.ui.ServerSetupActivity
import com.dalrera.docscanner.utils.connectionUtils.SqlServerFunctions
import java.security.MessageDigest
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var standIns: StandIns

    @Before
    fun setUp() {
        // Camera permission is granted before each test, because a successful login opens
        // QrScanActivity.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        standIns = StandIns()
        // The company record carries the port of standIns.sql, so a login copies a reachable
        // database address into Prefs. The last two values match the Bima account added below.
        standIns.api.addCompany(
            CompanyApiServer.Company("HOSP", "City Hospital", "Main road", "01-555", "127.0.0.1", standIns.sql.port.toString(),
                "hospital", "dbuser", "dbpass", "bimaUser", "bimaPass")
        )
        standIns.api.addUser("HOSP", "staff", "secret")
        standIns.bima.addUser("bimaUser", "bimaPass")
    }

    @After
    fun tearDown() {
        standIns.close()
        stopKoin()
    }

    /**
     * performClick runs the click listener at once, but network replies arrive later, so callers
     * wait before asserting.
     */
    private fun login(user: String, password: String, company: String, directToBima: Boolean = false): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etUserName).setText(user)
        activity.findViewById<EditText>(R.id.etUserPassword).setText(password)
        activity.findViewById<EditText>(R.id.etCompanyCode).setText(company)
        activity.findViewById<android.widget.CheckBox>(R.id.checkbox).isChecked = directToBima
        activity.findViewById<android.view.View>(R.id.btLogin).performClick()
        return activity
    }

    @Test
    fun loginStoresTheCompanyDetailsLogsIntoBimaAndOpensQrScan() {
        val activity = login("staff", "secret", "HOSP", directToBima = true)
        // The test waits only on authToken, then expects the company and database fields to have
        // been written as well.
        waitFor("the Bima token") { prefs().authToken != null }
        val prefs = prefs()
        assertEquals("HOSP", prefs.companyCode)
        assertEquals(listOf("dbuser", "dbpass", "hospital", "127.0.0.1", standIns.sql.port.toString()),
            listOf(prefs.databaseUser, prefs.databasePassword, prefs.databaseName, prefs.serverIp, prefs.serverPort))
        assertEquals("bimaUser" to "bimaPass", prefs.bimaUser to prefs.bimaPassword)
        assertEquals(true, prefs.directToBima)
        // After the "Token " prefix is removed, the stored token must be an access code that the
        // Bima server issued.
        assertTrue(standIns.bima.isAccessCode(prefs.authToken!!.removePrefix("Token ")))
        assertEquals(QrScanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A second nextStartedActivity returning null shows that exactly one screen was started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun emptyFieldsAreMarkedAndNothingIsSent() {
        // Only the password is filled in, so the expected backgrounds show that each field is
        // marked on its own.
        val activity = login("", "secret", "")
        shadowOf(Looper.getMainLooper()).idle()
        // createdFromResId names the drawable resource that the background came from, which tells
        // the error look apart from the normal one.
        fun background(id: Int) = shadowOf(activity.findViewById<EditText>(id).background as BitmapDrawable).createdFromResId
        assertEquals(R.drawable.edittext_error_background, background(R.id.etUserName))
        assertEquals(R.drawable.edittext_background, background(R.id.etUserPassword))
        assertEquals(R.drawable.edittext_error_background, background(R.id.etCompanyCode))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("", prefs().companyCode)
    }

    @Test
    fun refusedLoginShowsTheServerMessageUnderItsCode() {
        login("staff", "wrong", "HOSP")
        waitFor("the refusal dialog") { latestDialog()?.texts()?.contains("Invalid user name or password") == true }
        // The dialog must also show "1", the code that came with the refusal.
        assertTrue(latestDialog()!!.texts().contains("1"))
        assertEquals("", prefs().companyCode)
    }

    @Test
    fun unreachableServerShowsTheErrorDialog() {
        // The base URL is pointed at the port that freePort returns, where no connection is
        // expected to succeed.
        System.setProperty(com.dalrera.docscanner.di.BASE_URL_PROPERTY, "http://127.0.0.1:${freePort()}/")
        login("staff", "secret", "HOSP")
        waitFor("the error dialog") { latestDialog()?.texts()?.contains("Sorry couldn't connect to server") == true }
        assertTrue(latestDialog()!!.texts().contains("Error"))
    }

    @Test
    fun refusedBimaLoginShowsItsDialog() {
        // The Bima password changes after setUp, so the company record's Bima credentials no
        // longer match. The company login goes through, but the Bima login is refused.
        standIns.bima.addUser("bimaUser", "changed")
        login("staff", "secret", "HOSP")
        waitFor("the Bima dialog") { latestDialog()?.texts()?.contains("Error login to bima server") == true }
        assertNull(prefs().authToken)
    }

    @Test
    fun fourTapsOnTheIconWithinThreeSecondsToastTheAppSignatures() {
        val certificate = byteArrayOf(1, 2, 3, 4)
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // The package info is given one known certificate, so the expected hash can be computed
        // inside the test.
        @Suppress("DEPRECATION")
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature(certificate))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val icon = activity.findViewById<android.view.View>(R.id.ivAppIcon)
        // Three taps must produce no toast, and the fourth one does.
        repeat(3) { icon.performClick() }
        assertNull(ShadowToast.getTextOfLatestToast())
        icon.performClick()
        // The expected value repeats AppSignatureHelper's steps with java.util.Base64: a SHA-256
        // hash over the package name, a space and the certificate string, then the first nine
        // bytes, then 11 characters with no padding.
        val digest = MessageDigest.getInstance("SHA-256").digest("${context.packageName} ${Signature(certificate).toCharsString()}".toByteArray())
        val expected = Base64.getEncoder().withoutPadding().encodeToString(digest.copyOf(9)).substring(0, 11)
        assertEquals(expected, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serverSettingsAreSavedWhereTheDatabaseConnectionReadsThem() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.tvServerSetting).performClick()
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(ServerSetupActivity::class.java.name, intent.component!!.className)
        val setup = Robolectric.buildActivity(ServerSetupActivity::class.java, intent).setup().get()
        mapOf(R.id.etServerIp to "127.0.0.1", R.id.etServerPort to standIns.sql.port.toString(), R.id.etDbName to "hospital",
            R.id.etDbUserName to "dbuser", R.id.etDbUserPassword to "dbpass").forEach { (id, value) ->
            setup.findViewById<EditText>(id).setText(value)
        }
        setup.findViewById<android.view.View>(R.id.btSubmit).performClick()
        // isFinishing confirms that the submit handler called finish().
        assertTrue(setup.isFinishing)
        // A JDBC connection opened from the saved Prefs shows that all five values went where
        // SqlServerFunctions reads them. use() closes the connection afterwards.
        SqlServerFunctions().ConnectToSQLServer(prefs()).use { assertTrue(it.isValid(5)) }
        // A new ServerSetupActivity built without the intent must show the saved values read back
        // from Prefs.
        val reopened = Robolectric.buildActivity(ServerSetupActivity::class.java).setup().get()
        assertEquals("hospital", reopened.findViewById<EditText>(R.id.etDbName).text.toString())
    }
}
