/*
 * Response wrapper with status and message; claimDetails is nullable, so it may be absent.
 */
package com.dalrera.docscanner.domain.apiResponse

data class ClaimDetailsResponse(
    val claimDetails: ClaimDetails?,
    val status: String,
    val message: String
)
