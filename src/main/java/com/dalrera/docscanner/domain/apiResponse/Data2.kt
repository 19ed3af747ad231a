/*
 * Gson model whose claimId is read from the JSON key "id", alongside an optional message.
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.SerializedName

data class Data2(
    @SerializedName("id")
    var claimId: String?  = null,
    @SerializedName("message")
    var message:String? = null
)
