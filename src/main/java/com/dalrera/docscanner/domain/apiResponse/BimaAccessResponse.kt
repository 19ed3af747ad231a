/*
 * Gson model of an access response: a status string plus an optional Data payload.
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BimaAccessResponse(
    @SerializedName("status")
    @Expose
    var status: String,
    @SerializedName("data")
    @Expose
    var data: Data? = Data()
)
