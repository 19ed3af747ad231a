/*
 * Computes short hashes of the app's signing certificates, which it reads from the package manager
 * with the deprecated GET_SIGNATURES flag. appSignatures looks up the package info again on every
 * read and passes each certificate's string form, together with the package name, to hash. If the
 * package is not found, the stack trace is printed and an empty list comes back.
 */
package com.dalrera.docscanner.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * The app's signature hashes: for each signing certificate, the first 11 Base64 characters of
 * SHA-256 over "<package name> <certificate>".
 */
class AppSignatureHelper(context: Context) : ContextWrapper(context) {

    val appSignatures: ArrayList<String>
        get() {
            val signatures = ArrayList<String>()
            try {
                @Suppress("DEPRECATION")
                val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                @Suppress("DEPRECATION")
                info.signatures?.forEach { signature ->
                    signatures.add(hash(packageName, signature.toCharsString()))
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return signatures
        }

    private fun hash(packageName: String, signature: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update("$packageName $signature".toByteArray(StandardCharsets.UTF_8))
        // Nine bytes are 72 bits, which Base64 writes as exactly 12 characters with no padding,
        // and substring keeps the first 11 of them.
        val bytes = digest.digest().copyOfRange(0, 9)
        return Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
    }
}
