/*
 * Gson model pairing a status string with an optional Data2 payload.
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClaimIdResponse(
    @SerializedName("status")
    @Expose
    var status: String,
    @SerializedName("data")
    @Expose
    var data: Data2? = Data2()
)
