/*
 * Models an upload reply, with Gson reading each property from its annotated key.
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class UploadResponse(
    @SerializedName("message")
    var message: String?=null,
    @SerializedName("files")
    var files: ArrayList<Files> = arrayListOf(),
    @SerializedName("uhid")
    var uhid: String?=null
)
