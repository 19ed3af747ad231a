package com.dalrera.docscanner

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrera.docscanner.data.Prefs
import com.dalrera.docscanner.di.BASE_URL_PROPERTY
import com.dalrera.docscanner.di.BIMA_URL_PROPERTY
import com.dalrera.docscanner.stubs.BimaClaimServer
import com.dalrera.docscanner.stubs.CompanyApiServer
import com.dalrera.docscanner.stubs.HospitalSqlServer
import com.dalrera.docscanner.stubs.StubServers
import java.net.ServerSocket
import java.nio.file.Files
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The three server stand-ins on free loopback ports, with the app pointed at them. */
class StandIns : AutoCloseable {
    val sql = HospitalSqlServer(freePort(), "hospital", "dbuser", "dbpass")
    val api = CompanyApiServer(0, StubServers.API_USER, StubServers.API_PASSWORD, Files.createTempDirectory("uploads"))
    val bima = BimaClaimServer(0)

    init {
        System.setProperty(BASE_URL_PROPERTY, api.baseUrl())
        System.setProperty(BIMA_URL_PROPERTY, bima.baseUrl())
    }

    /** Prefs as a successful login leaves them: the hospital database and a Bima token. */
    fun loggedIn(directToBima: Boolean, token: String = "no-token") = prefs().apply {
        companyCode = "HOSP"
        serverIp = "127.0.0.1"
        serverPort = sql.port.toString()
        databaseName = "hospital"
        databaseUser = "dbuser"
        databasePassword = "dbpass"
        this.directToBima = directToBima
        authToken = token
    }

    override fun close() {
        api.close()
        bima.close()
        sql.close()
        System.clearProperty(BASE_URL_PROPERTY)
        System.clearProperty(BIMA_URL_PROPERTY)
    }
}

fun prefs(): Prefs = GlobalContext.get().get()

fun freePort(): Int = ServerSocket(0).use { it.localPort }

/** Runs the main looper until condition holds, while the app's worker threads and servers work. */
fun waitFor(what: String, condition: () -> Boolean) {
    // Each pass idles the main looper so posted UI work runs, then tests the condition. Passes
    // repeat every 20 ms, and after 15 seconds check throws IllegalStateException naming what was
    // awaited.
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/**
 * A dismissed dialog counts as no dialog, so this gives null once the last one is closed.
 */
fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** Every text that a view shows, itself and below. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun Dialog.texts(): List<String> = window!!.decorView.texts()

fun Dialog.click(label: String) {
    fun find(view: View): View? = when {
        view is TextView && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    // Buttons are TextViews, so a dialog button is found by its exact label. With no match, !!
    // throws NullPointerException.
    find(window!!.decorView)!!.performClick()
}
