/*
 * Holds nullable message and status strings, which Gson maps from keys of the same names.
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.SerializedName

data class UploadToDBResponse(
    @SerializedName("message")
    var message: String?=null,
    @SerializedName("status")
    var status: String? = null
)
