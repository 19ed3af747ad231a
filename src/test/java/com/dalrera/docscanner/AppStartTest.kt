/*
 * Robolectric smoke tests for app start-up and screen creation. The first test launches
 * LoginActivity with a launcher intent, then checks its login form and that Koin can hand out a
 * HomeViewModel. The second test sets the static patient and claim fields, then builds each screen
 * in turn. tearDown stops Koin after every test, so the next test does not begin with the previous
 * Koin context.
 */
package com.dalrera.docscanner

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.dalrera.docscanner.domain.apiResponse.ClaimDetails
import com.dalrera.docscanner.domain.apiResponse.ViewIPDPatient
import com.dalrera.docscanner.ui.OnBoardingActivity
import com.dalrera.docscanner.ui.PatientListActivity
import com.dalrera.docscanner.ui.PrescriptionUploadActivity
import com.dalrera.docscanner.ui.QrScanActivity
import com.dalrera.docscanner.ui.ServerSetupActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import android.widget.Button
import android.widget.EditText
import com.dalrera.docscanner.ui.HomeViewModel
import com.dalrera.docscanner.ui.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherShowsLoginFormWithKoinFromTheAppModules() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        assertNotNull(activity.findViewById<EditText>(R.id.etUserName))
        assertNotNull(activity.findViewById<EditText>(R.id.etUserPassword))
        assertNotNull(activity.findViewById<EditText>(R.id.etCompanyCode))
        assertEquals("Login", activity.findViewById<Button>(R.id.btLogin).text.toString())
        // getOrNull returns null instead of throwing when no definition exists, so a missing
        // HomeViewModel binding shows up as a plain assertion failure.
        assertNotNull(GlobalContext.get().getOrNull<HomeViewModel>())
    }

    @Test
    fun everyScreenOpens() {
        // The static patient, the claim and the fromQr flag are set before any screen is built, so
        // screens that read them while being set up find them already filled.
        QrScanActivity.selectedPatient = ViewIPDPatient(1, 1, 0, "", "Ms.", "Asha", "", "Rai", "", 1, 0, 0, 30, "Y", "F", false, 0, 0)
        QrScanActivity.claimDetails = ClaimDetails(0, "0", 0, "0", "0", 0, 0)
        prefs().fromQr = true
        val context = RuntimeEnvironment.getApplication()
        val screens = listOf(
            OnBoardingActivity.newIntent(context), ServerSetupActivity.newIntent(context), QrScanActivity.newIntent(context),
            PatientListActivity.newIntent(context), PrescriptionUploadActivity.newIntent(context)
        )
        for (intent in screens) {
            // Each activity class is loaded from the intent's component name, so the loop needs no
            // type of its own for each screen. setup() takes the activity through create, start
            // and resume.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            // The check only asks that the content frame holds exactly one child, which shows a
            // layout was set. The short class name labels any failure.
            assertTrue(intent.component!!.shortClassName, (activity.findViewById<ViewGroup>(android.R.id.content)).childCount == 1)
        }
    }
}
