/*
 * Gson model pairing a "status" string with a Data2 payload read from "data".
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FileUploadResponse(
    @Expose
    @SerializedName("status")
    var status: String,

    @Expose
    @SerializedName("data")
    var data: Data2,


)
