/*
 * Connects screens to two remote services and a local server connection. The plain methods pass
 * their arguments straight to ConnectionToServer and return its result unchanged. The suspend
 * methods build a request, call AuthApi or BimaApi on the injected dispatcher, and turn the reply
 * into a UiState with handleResponse. Any exception thrown while building or sending is logged and
 * returned as UiState.Error with a generated message, so callers of those methods get a state
 * instead of an exception. The class keeps no state between calls apart from its injected
 * dependencies.
 */
package com.dalrera.docscanner.data.repository

import android.content.Context
import android.util.Base64
import androidcommon.extension.logException
import androidcommon.extension.toMultiPart
import androidcommon.handler.generateMessage
import androidcommon.handler.handleResponse
import androidcommon.utils.UiState
import com.dalrera.docscanner.data.apis.AuthApi
import com.dalrera.docscanner.data.apis.BimaApi
import com.dalrera.docscanner.domain.apiResponse.BimaAccessResponse
import com.dalrera.docscanner.domain.apiResponse.BimaLoginRequest
import com.dalrera.docscanner.domain.apiResponse.ClaimDetailsResponse
import com.dalrera.docscanner.domain.apiResponse.ClaimIdResponse
import com.dalrera.docscanner.domain.apiResponse.CreateClaimRequest
import com.dalrera.docscanner.domain.apiResponse.CreateFileUploadRequest
import com.dalrera.docscanner.domain.apiResponse.FileUploadResponse
import com.dalrera.docscanner.domain.apiResponse.LoginResponse
import com.dalrera.docscanner.domain.apiResponse.LoginResponseFromApi
import com.dalrera.docscanner.domain.apiResponse.PatientViewListResponse
import com.dalrera.docscanner.domain.apiResponse.PatientViewResponse
import com.dalrera.docscanner.domain.apiResponse.UploadResponse
import com.dalrera.docscanner.domain.apiResponse.UploadToDBResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * The context is used only by getUserDetails. The dispatcher is used by every suspend method
 * except getUserDetails.
 */
class AuthRepoImpl(
    private val authApi: AuthApi,
    private val bimaApi: BimaApi,
    private val connection: ConnectionToServer,
    private val dispatcher: CoroutineDispatcher,
    private val context: Context
) : AuthRepository {
    /**
     * Although it is a suspend function, it does not switch to the dispatcher. Any thread
     * switching or error handling is left to the connection.
     */
    override suspend fun getUserDetails(userName: String, password: String): LoginResponse {
        return connection.getUserDetails(context, userName, password)
    }

    /**
     * Runs on the caller's thread with no UiState wrapping and no catch, so any exception from the
     * connection reaches the caller.
     */
    override fun getOpdPatientViewList(isFiltered: Boolean, selectedDate: String, query: String): PatientViewListResponse {
        return connection.getOpdPatientViewList(isFiltered, selectedDate, query)
    }

    override suspend fun getBimaAccessFromServer(
        bimaUsername: String,
        bimaPassword: String
    ): UiState<BimaAccessResponse> {
        // The value of the try or catch branch becomes the value of withContext, so the caller
        // always gets either the handled response or an Error state.
        return withContext(dispatcher){
            try {
                val loginRequest = BimaLoginRequest(bimaUsername, bimaPassword)
                val response = bimaApi.getBimaAccessFromServer(loginRequest)
                response.handleResponse()
            }catch (e: Exception){
                e.logException()
                UiState.Error(e.generateMessage())
            }
        }
    }

    /**
     * Like the other plain delegations, it blocks the calling thread for as long as the connection
     * takes.
     */
    override fun getClaimCode(uhid: Int): ClaimDetailsResponse {
        return connection.getClaimCode(uhid)
    }

    override suspend fun requestClaimId(claimCode: String, authToken: String): UiState<ClaimIdResponse> {
        return withContext(dispatcher){
            try {
                val requestClaimIdModel = CreateClaimRequest(claimCode, authToken)
                val response = bimaApi.requestClaimId(requestClaimIdModel)
                response.handleResponse()
            }catch (e: Exception){
                e.logException()
                UiState.Error(e.generateMessage())
            }
        }
    }

    override fun getOpdPatientView(result: String): PatientViewResponse {
        return connection.getOpdPatientView(result)
    }

    /**
     * Unlike uploadFileToServer, it does not build a multipart body here. The file and identifiers
     * go to the connection as they are.
     */
    override fun uploadToDB(
        file: File,
        uhid: String,
        companyCode: String,
        claimCode: String,
    ): UploadToDBResponse {
        return connection.uploadToDB(file, uhid, companyCode, claimCode)
    }

    override suspend fun postFileToBimaServer(
        claimId: String,
        fileName: String,
        authToken: String,
        file: File
    ): UiState<FileUploadResponse> {
        return withContext(dispatcher){
            try {
                // The whole file is read into memory and encoded before the request is built.
                // Three bytes become four characters, so a 3,000,000-byte file becomes a
                // 4,000,000-character string.
                val base64String = file.convertToBase64()
                val request = CreateFileUploadRequest(
                    claim_id = claimId,
                    name = fileName,
                    access_code = authToken,
                    file = base64String
                )
                val response = bimaApi.uploadFileV2(request)
                response.handleResponse()
            }
            catch (e: Exception){
                e.logException()
                UiState.Error(e.generateMessage())
            }
        }
    }

    override suspend fun loginUserFromApi(
        userName: String,
        password: String,
        companyCode: String,
        appId: String
    ): UiState<LoginResponseFromApi> {
        return withContext(dispatcher){
            try {
                // Credentials.basic Base64-encodes "username:password" into a "Basic ..." header
                // value. This fixed header travels alongside the user's own name and password,
                // which are passed as separate arguments.
                val credentials = Credentials.basic("YOUR_API_USERNAME", "YOUR_API_PASSWORD")
                val response = authApi.login(credentials, companyCode, appId, userName, password)
                response.handleResponse()
            }catch (e: Exception){
                e.logException()
                UiState.Error(e.generateMessage())
            }
        }
    }

    override suspend fun uploadFileToServer(
        files: List<File>,
        uhid: String,
        companyCode: String,
        claimCode: String
    ): UiState<UploadResponse> {
        return withContext(dispatcher){
            try {
                // One part is added per file, all under the same field name "files[]", in list
                // order. An empty list still sends the request, with no file parts.
                val multiSelectTypedFile = mutableListOf<MultipartBody.Part>()
                files.forEach {
                    multiSelectTypedFile.add(
                        it.toMultiPart(fileIdentifier = "files[]", path = it.path)
                    )
                }
                // These are the same fixed basic credentials as in loginUserFromApi, not the
                // signed-in user's.
                val credentials = Credentials.basic("YOUR_API_USERNAME", "YOUR_API_PASSWORD")
                val response = authApi.uploadFileToServer(
                    authKey = credentials,
                    files = multiSelectTypedFile,
                    uhid = uhid.toRequestBody(),
                    companyCode = companyCode.toRequestBody(),
                    claimCode = claimCode.toRequestBody()
                )
                response.handleResponse()
            }catch (e: Exception){
                e.logException()
                UiState.Error(e.generateMessage())
            }
        }
    }

    /**
     * Sends exactly one file to the same endpoint that uploadFileToServer uses, as a one-element
     * list of parts.
     */
    override suspend fun uploadFileToServerV2(
        file: File,
        uhid: String,
        companyCode: String,
        claimCode: String
    ): UiState<UploadResponse> {
        return withContext(dispatcher){
            try {
                val multiSelectTypedFile = mutableListOf<MultipartBody.Part>()
                    multiSelectTypedFile.add(
                        file.toMultiPart(fileIdentifier = "files[]", path = file.path)
                    )
                val credentials = Credentials.basic("YOUR_API_USERNAME", "YOUR_API_PASSWORD")
                val response = authApi.uploadFileToServer(
                    authKey = credentials,
                    files = multiSelectTypedFile,
                    uhid = uhid.toRequestBody(),
                    companyCode = companyCode.toRequestBody(),
                    claimCode = claimCode.toRequestBody()
                )
                response.handleResponse()
            }catch (e: Exception){
                e.logException()
                UiState.Error(e.generateMessage())
            }
        }
    }

    /**
     * The file is read in full with readBytes. A missing or unreadable file therefore throws
     * inside postFileToBimaServer's try and comes back as UiState.Error.
     */
    private fun File.convertToBase64(): String {
        val bytes = this.readBytes()
        // NO_WRAP leaves out the line breaks that Base64.DEFAULT would insert every 76 characters,
        // so the request gets a single unbroken string.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

}
