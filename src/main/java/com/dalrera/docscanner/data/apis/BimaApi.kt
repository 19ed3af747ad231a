/*
 * Retrofit service for a second server behind the access, claim and upload steps. One call posts a
 * login request to get access, and another posts a claim request to get a claim ID. A file is then
 * uploaded to claim/upload.php, either as multipart parts or as a single request object. Every
 * call suspends and returns the raw Response, so HTTP errors arrive as unsuccessful responses
 * rather than exceptions.
 */
package com.dalrera.docscanner.data.apis

import com.dalrera.docscanner.domain.apiResponse.BimaAccessResponse
import com.dalrera.docscanner.domain.apiResponse.BimaLoginRequest
import com.dalrera.docscanner.domain.apiResponse.ClaimIdResponse
import com.dalrera.docscanner.domain.apiResponse.CreateClaimRequest
import com.dalrera.docscanner.domain.apiResponse.CreateFileUploadRequest
import com.dalrera.docscanner.domain.apiResponse.FileUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface BimaApi {

    @POST(GetBimaAccess)
    suspend fun getBimaAccessFromServer(
        @Body request: BimaLoginRequest
    ): Response<BimaAccessResponse>

    @POST(CreateClaim)
    suspend fun requestClaimId(
        @Body request: CreateClaimRequest
    ): Response<ClaimIdResponse>

    @Multipart
    @POST(UploadFile)
    suspend fun uploadFile(
        @Part("claim_id") claimId: RequestBody,
        @Part("name") fileName: RequestBody,
        @Part("access_code") token: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<FileUploadResponse>

    /**
     * Same endpoint as uploadFile, but the whole request is serialized from one object by the
     * Retrofit converter instead of being split into parts.
     */
    @POST(UploadFile)
    suspend fun uploadFileV2(
        @Body request: CreateFileUploadRequest
    ): Response<FileUploadResponse>

    companion object {
        private const val GetServerDetails = "medicare/getcredentials.php"
        private const val GetBimaAccess = "user/check.php"
        private const val CreateClaim = "claim/create.php"
        private const val UploadFile = "claim/upload.php"
        private const val userId = "prefs.UserID"
    }
}
