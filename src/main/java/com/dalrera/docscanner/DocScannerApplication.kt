/*
 * Koin gets this Application as its Android context. androidContext() in appModule returns it for
 * the preferences, the repository and the database.
 */
package com.dalrera.docscanner

import android.app.Application
import com.dalrera.docscanner.di.appModule
import com.dalrera.docscanner.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin with the app's modules before any screen opens.
 */
class DocScannerApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@DocScannerApplication)
            modules(appModule, viewModelModule)
        }
    }
}
