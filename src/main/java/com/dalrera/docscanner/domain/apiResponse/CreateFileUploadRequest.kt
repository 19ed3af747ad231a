/*
 * Upload request carrying claim id, name, access code and file, all as strings.
 */
package com.dalrera.docscanner.domain.apiResponse

data class CreateFileUploadRequest(
    val claim_id: String,
    val name: String,
    val access_code: String,
    val file: String
)
