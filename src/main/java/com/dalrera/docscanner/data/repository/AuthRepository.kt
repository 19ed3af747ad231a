/*
 * Contract for the data layer behind login, patient lookup, claim details and document upload. The
 * suspend network methods return UiState, so success and failure come back as values; the plain
 * functions return response objects directly. A second group covers the Bima flow: obtain access,
 * request a claim ID with a token, then post each file under that claim ID and token.
 */
package com.dalrera.docscanner.data.repository

import androidcommon.utils.UiState
import com.dalrera.docscanner.domain.apiResponse.BimaAccessResponse
import com.dalrera.docscanner.domain.apiResponse.ClaimDetailsResponse
import com.dalrera.docscanner.domain.apiResponse.ClaimIdResponse
import com.dalrera.docscanner.domain.apiResponse.FileUploadResponse
import com.dalrera.docscanner.domain.apiResponse.LoginResponse
import com.dalrera.docscanner.domain.apiResponse.LoginResponseFromApi
import com.dalrera.docscanner.domain.apiResponse.PatientViewListResponse
import com.dalrera.docscanner.domain.apiResponse.PatientViewResponse
import com.dalrera.docscanner.domain.apiResponse.UploadResponse
import com.dalrera.docscanner.domain.apiResponse.UploadToDBResponse
import java.io.File

interface AuthRepository {
    fun getOpdPatientViewList(
        isFiltered: Boolean,
        selectedDate: String,
        query: String
    ): PatientViewListResponse

    fun getOpdPatientView(result: String): PatientViewResponse
    /**
     * uhid is an Int here but a String in the upload methods, so callers convert between them.
     */
    fun getClaimCode(uhid: Int): ClaimDetailsResponse
    suspend fun getUserDetails(userName: String, password: String): LoginResponse
    suspend fun loginUserFromApi(
        userName: String,
        password: String,
        companyCode: String,
        appId: String
    ): UiState<LoginResponseFromApi>

    /**
     * Takes several files at once; the V2 variant below takes one file with the same identifiers.
     */
    suspend fun uploadFileToServer(
        files: List<File>,
        uhid: String,
        companyCode: String,
        claimCode: String
    ): UiState<UploadResponse>

    suspend fun uploadFileToServerV2(
        file: File,
        uhid: String,
        companyCode: String,
        claimCode: String
    ): UiState<UploadResponse>

    /**
     * Not suspend, so unlike the upload calls it runs on whatever thread calls it and returns its
     * own response type instead of UiState.
     */
    fun uploadToDB(
        file: File,
        uhid: String,
        companyCode: String,
        claimCode: String
    ): UploadToDBResponse

    //for bima
    suspend fun getBimaAccessFromServer(
        bimaUsername: String,
        bimaPassword: String
    ): UiState<BimaAccessResponse>

    suspend fun requestClaimId(
        claimCode: String,
        authToken: String
    ): UiState<ClaimIdResponse>

    /**
     * Takes both the claim ID and the token, so requestClaimId and the access call must succeed
     * first.
     */
    suspend fun postFileToBimaServer(
        claimId: String,
        fileName: String,
        authToken: String,
        file: File
    ): UiState<FileUploadResponse>
}
