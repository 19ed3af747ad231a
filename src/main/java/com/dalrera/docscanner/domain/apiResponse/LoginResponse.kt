/*
 * Holds a login status, message and the bimaUsername/bimaPassword pair, with no Gson key
 * annotations.
 */
package com.dalrera.docscanner.domain.apiResponse

data class LoginResponse(
    val status: String,
    val message: String,
    val bimaUsername: String,
    val bimaPassword: String
)
