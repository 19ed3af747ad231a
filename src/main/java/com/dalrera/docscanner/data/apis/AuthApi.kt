/*
 * Retrofit service for the main server with two suspend calls. The first is a GET login that sends
 * company code, app ID, username and password as query parameters under an Authorization header.
 * The second is a multipart POST that sends several file parts plus uhid, companyCode and
 * claimCode text parts. Both return the raw Retrofit Response, so callers must check the status
 * code and body themselves.
 */
package com.dalrera.docscanner.data.apis

import com.dalrera.docscanner.domain.apiResponse.LoginResponseFromApi
import com.dalrera.docscanner.domain.apiResponse.UploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AuthApi {

    @GET(login)
    suspend fun login(
        @Header("Authorization") auth: String,
        @Query("Cc") companyCode: String,
        @Query("AppId") appId: String,
        @Query("Username") userName: String,
        @Query("Password") password: String
    ): Response<LoginResponseFromApi>

    @Multipart
    @POST(UploadFilesToServer)
    suspend fun uploadFileToServer(
        @Header("Authorization") authKey: String,
        @Part files: List<MultipartBody.Part>,
        @Part("uhid") uhid: RequestBody,
        @Part("companyCode") companyCode: RequestBody,
        @Part("claimCode") claimCode: RequestBody
    ): Response<UploadResponse>

    companion object {
        // Relative paths, resolved against the base URL of the Retrofit instance that creates this
        // service.
        private const val login = "api/getcredentials"
        private const val UploadFilesToServer = "api/upload"
    }
}
