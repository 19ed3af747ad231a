/*
 * Long timeout constants for connecting, reading and writing network requests.
 */
package com.dalrera.docscanner.di

object NetConfig {
    const val CONNECT_TIMEOUT = 100L
    const val READ_TIMEOUT = 200L
    const val WRITE_TIMEOUT = 600L
}
