/*
 * Gson model for a JSON object with an optional "access_code" string.
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("access_code")
    var accessCode: String? = null,
)
