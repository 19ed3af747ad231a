package com.dalrera.docscanner

import android.content.Intent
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
        assertNotNull(GlobalContext.get().getOrNull<HomeViewModel>())
    }
}
