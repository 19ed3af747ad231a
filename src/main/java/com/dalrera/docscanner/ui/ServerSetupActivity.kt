/*
 * Lets the user view and edit the five database connection settings kept in Prefs. onCreate fills
 * each field from Prefs, and the submit button writes every field's current text back, shows a
 * toast and finishes. Prefs comes from Koin through a lazy inject(), so a Koin context that
 * provides Prefs must be running by the time onCreate reads it. Values are stored as plain strings
 * with no checks, so an empty field is saved as empty text.
 */
package com.dalrera.docscanner.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidcommon.base.BaseActivity
import androidcommon.extension.toastS
import com.dalrera.docscanner.R
import com.dalrera.docscanner.data.Prefs
import org.koin.android.ext.android.inject

/**
 * Shows the saved hospital SQL Server details and saves what is typed where SqlServerFunctions
 * reads them.
 */
class ServerSetupActivity : BaseActivity() {
    private val prefs: Prefs by inject()

    companion object {
        // The intent needs no extras, because the screen reads everything it shows from Prefs.
        fun newIntent(context: Context): Intent {
            return Intent(context, ServerSetupActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_setup)
        val serverIp = findViewById<EditText>(R.id.etServerIp)
        val serverPort = findViewById<EditText>(R.id.etServerPort)
        val dbName = findViewById<EditText>(R.id.etDbName)
        val dbUser = findViewById<EditText>(R.id.etDbUserName)
        val dbPassword = findViewById<EditText>(R.id.etDbUserPassword)
        serverIp.setText(prefs.serverIp)
        serverPort.setText(prefs.serverPort)
        dbName.setText(prefs.databaseName)
        dbUser.setText(prefs.databaseUser)
        dbPassword.setText(prefs.databasePassword)

        findViewById<android.view.View>(R.id.btSubmit).setOnClickListener {
            prefs.serverIp = serverIp.text.toString()
            prefs.serverPort = serverPort.text.toString()
            prefs.databaseName = dbName.text.toString()
            prefs.databaseUser = dbUser.text.toString()
            prefs.databasePassword = dbPassword.text.toString()
            toastS("Server settings saved")
            finish()
        }
    }
}
