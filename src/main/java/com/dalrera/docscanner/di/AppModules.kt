/*
 * Declares the Koin definitions the app resolves at runtime: preferences, one OkHttpClient, two
 * Retrofit APIs built on that client, and the repositories and database built from them. Every
 * definition in appModule is a single, so each is created on first get and then reused.
 */
package com.dalrera.docscanner.di

import android.content.Context
import com.dalrera.docscanner.BuildConfig
import com.dalrera.docscanner.data.Prefs
import com.dalrera.docscanner.data.apis.AuthApi
import com.dalrera.docscanner.data.apis.BimaApi
import com.dalrera.docscanner.data.database.MediCareOnlineOPDDatabase
import com.dalrera.docscanner.data.repository.AuthRepoImpl
import com.dalrera.docscanner.data.repository.AuthRepository
import com.dalrera.docscanner.data.repository.ConnectionToServer
import com.dalrera.docscanner.data.repository.databaseReppo.DbRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** System properties that point the app at other servers; BuildConfig's URLs are the defaults. */
const val BASE_URL_PROPERTY = "docscanner.baseUrl"
const val BIMA_URL_PROPERTY = "docscanner.bimaUrl"

/**
 * Both APIs are built here with Gson conversion. A base URL with a path must end in '/', or
 * Retrofit throws.
 */
private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(client)
    .addConverterFactory(GsonConverterFactory.create())
    .build()

val appModule = module {
    single {
        Prefs(androidContext().getSharedPreferences("docscanner_prefs", Context.MODE_PRIVATE))
    }
    // The timeouts come from NetConfig and are read as seconds.
    single {
        OkHttpClient.Builder()
            .connectTimeout(NetConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NetConfig.READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NetConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }
    single<AuthApi> {
        // get() resolves the OkHttpClient single, so both APIs share one client and its connection
        // pool.
        retrofit(System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL), get()).create(AuthApi::class.java)
    }
    single<BimaApi> {
        retrofit(System.getProperty(BIMA_URL_PROPERTY, BuildConfig.BIMA_URL), get()).create(BimaApi::class.java)
    }
    single { ConnectionToServer(get()) }
    // The get() calls are resolved by parameter type from the definitions above. Dispatchers.IO is
    // passed as a plain value, not resolved from Koin.
    single<AuthRepository> { AuthRepoImpl(get(), get(), get(), Dispatchers.IO, androidContext()) }
    // The database gets its own IO scope with a SupervisorJob, so one failing child coroutine does
    // not cancel the others in that scope.
    single {
        DbRepository(
            MediCareOnlineOPDDatabase.getMediCareOnlineOPDDatabase(androidContext(), CoroutineScope(SupervisorJob() + Dispatchers.IO))
        )
    }
}
