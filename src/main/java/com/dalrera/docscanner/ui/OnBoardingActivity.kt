/*
 * A screen that only shows the activity_on_boarding layout; newIntent builds the Intent that opens
 * it, and startActivity closes it.
 */
package com.dalrera.docscanner.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidcommon.base.BaseActivity
import com.dalrera.docscanner.R
import com.dalrera.docscanner.data.Prefs
import org.koin.android.ext.android.inject

@SuppressLint("CustomSplashScreen")
class OnBoardingActivity : BaseActivity() {
    private val prefs: Prefs by inject()

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, OnBoardingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
    }

    /**
     * Takes no Intent, so this overloads Activity.startActivity rather than overriding it, and
     * only closes the screen.
     */
    fun startActivity() {
        finish()
    }
}
