/*
 * Compile-time string constants for the server base address and path, the pages for FAQ, about,
 * privacy and terms, the app name and an external claims site.
 */
package com.dalrera.docscanner.di

object DataSourceProperties {
    const val SERVER_URL = "http://203.0.113.10:8020/"
    const val BASE_PATH = "medicare"
    const val FAQ= "http://203.0.113.10:8020/api/v1/constants/about-us/"
    const val ABOUT= "http://203.0.113.10:8020/api/v1/constants/about-us/"
    const val PRIVACY_POLICY = "http://203.0.113.10:8020/api/v1/constants/privacy-policy/"
    const val TERMS_AND_CONDITIONS = "http://203.0.113.10:8020/api/v1/constants/tac/"
    const val APP_NAME= "MediCare OOR"
    const val BIMA_URL= "https://claimdoc.hib.gov.np/"
}
