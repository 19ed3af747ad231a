package com.dalrera.docscanner.domain.apiResponse

/**
 * Sent as the JSON body of the Bima login; the names are the keys.
 */
data class BimaLoginRequest(
    val username: String,
    val password: String
)
