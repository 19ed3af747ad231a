/*
 * Request body pairing a claim code with an access code, both strings.
 */
package com.dalrera.docscanner.domain.apiResponse

data class CreateClaimRequest(
    val claim_code: String,
    val access_code: String
)
