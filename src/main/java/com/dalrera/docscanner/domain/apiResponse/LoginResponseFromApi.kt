/*
 * Gson model of the login reply: a response code and message, database connection settings,
 * company name, address and contact, and the Bima_Username/Bima_Password pair, all as strings.
 */
package com.dalrera.docscanner.domain.apiResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginResponseFromApi(

    @Expose
    @SerializedName("response_code")
    val responseCode: String,

    @Expose
    @SerializedName("response_message")
    val responseMessage: String,

    @Expose
    @SerializedName("database_name")
    val databaseName: String,

    @Expose
    @SerializedName("db_server_name")
    val dbServerName: String,

    @Expose
    @SerializedName("db_server_port")
    val dbServerPort: String,

    @Expose
    @SerializedName("db_user_name")
    val dbUserName: String,

    @Expose
    @SerializedName("db_password")
    val dbPassword: String,

    @Expose
    @SerializedName("CompName")
    val compName: String,

    @Expose
    @SerializedName("Address")
    val address: String,

    @Expose
    @SerializedName("Contact")
    val contact: String,

    @Expose
    @SerializedName("Bima_Username")
    val bimaUsername: String,

    @Expose
    @SerializedName("Bima_Password")
    val bimaPassword: String
)
