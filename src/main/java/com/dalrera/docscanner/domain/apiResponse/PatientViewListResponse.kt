/*
 * Wraps a nullable list of ViewIPDPatient rows with a status and message.
 */
package com.dalrera.docscanner.domain.apiResponse

data class PatientViewListResponse(
    val tblPatient: List<ViewIPDPatient>?,
    val status: String,
    val message: String
)
