/*
 * Wraps a nullable ViewIPDPatient record with status and message strings.
 */
package com.dalrera.docscanner.domain.apiResponse

data class PatientViewResponse(
    val tblPatient:ViewIPDPatient?,
    val status:String,
    val message:String
)
