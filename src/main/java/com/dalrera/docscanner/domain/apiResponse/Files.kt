/*
 * Gson model of one file entry: url, filename, size and upload time, all kept as nullable strings.
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.SerializedName

/**
 * uploadTime is read from the snake_case key "upload_time", and size is text, not a number.
 */
data class Files(
    @SerializedName("url")
    var url:String? = null,
    @SerializedName("filename")
    var filename: String?= null,
    @SerializedName("size")
    var size: String? = null,
    @SerializedName("upload_time")
    var uploadTime: String? = null

)
