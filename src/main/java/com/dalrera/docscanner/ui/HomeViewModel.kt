/*
 * Holds screen state for login, patient lookup, claim lookup and file uploads, and exposes each
 * result as a read-only LiveData backed by a private MutableLiveData. Each public method forwards
 * its arguments to AuthRepository and stores the result. Methods that use viewModelScope.launch
 * run on the main dispatcher, so the value is set on the main thread and pending work is cancelled
 * when the ViewModel is cleared. The other methods call the repository on the caller's thread and
 * then post the result to the main looper, because LiveData.setValue must run on the main thread.
 */
package com.dalrera.docscanner.ui

import android.os.Handler
import android.os.Looper

import androidcommon.utils.UiState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalrera.docscanner.data.repository.AuthRepository
import com.dalrera.docscanner.data.repository.databaseReppo.DbRepository
import com.dalrera.docscanner.domain.apiResponse.BimaAccessResponse
import com.dalrera.docscanner.domain.apiResponse.ClaimDetailsResponse
import com.dalrera.docscanner.domain.apiResponse.ClaimIdResponse
import com.dalrera.docscanner.domain.apiResponse.FileUploadResponse
import com.dalrera.docscanner.domain.apiResponse.LoginResponseFromApi
import com.dalrera.docscanner.domain.apiResponse.PatientViewListResponse
import com.dalrera.docscanner.domain.apiResponse.PatientViewResponse
import com.dalrera.docscanner.domain.apiResponse.UploadResponse
import com.dalrera.docscanner.domain.apiResponse.UploadToDBResponse

import java.io.File

import kotlinx.coroutines.launch

class HomeViewModel(
    private val homeRepository: AuthRepository, private val dbRepository: DbRepository
) : ViewModel() {

    private val _loginUser = MutableLiveData<UiState<LoginResponseFromApi>>()
    val loginUser: LiveData<UiState<LoginResponseFromApi>> get() = _loginUser

    /**
     * Each call starts its own coroutine, so overlapping logins can finish in any order, and the
     * last one to finish sets the stored state.
     */
    fun loginUser(userName: String, password: String, companyCode: String, appId: String) {
        viewModelScope.launch {
            _loginUser.value = homeRepository.loginUserFromApi(userName, password, companyCode, appId)
        }
    }

    private val _uploadFiles = MutableLiveData<UiState<UploadResponse>>()
    val uploadFiles: LiveData<UiState<UploadResponse>> get() = _uploadFiles

    /**
     * uploadFileToServer and uploadFileToServerV2 both write to _uploadFiles, so observers of
     * uploadFiles see whichever upload finished last and cannot tell from the value which path
     * produced it.
     */
    fun uploadFileToServer(files: List<File>, uhid: String, companyCode: String, claimCode: String) {
        viewModelScope.launch {
            _uploadFiles.value = homeRepository.uploadFileToServer(files, uhid, companyCode, claimCode)
        }
    }

    /**
     * Takes a single File instead of a list but reports through the same uploadFiles stream.
     */
    fun uploadFileToServerV2(files: File, uhid: String, companyCode: String, claimCode: String) {
        viewModelScope.launch {
            _uploadFiles.value = homeRepository.uploadFileToServerV2(files, uhid, companyCode, claimCode)
        }
    }

    private val _uploadFilesToDb = MutableLiveData<UploadToDBResponse>()
    val uploadFilesToDb: LiveData<UploadToDBResponse> get() = _uploadFilesToDb
    /**
     * Blocks the calling thread until uploadToDB returns, and only hands the assignment to the
     * main looper, so this may be called from a background thread.
     */
    fun uploadFileToDB(file: File, uhid: String, companyCode: String, claimCode: String) {
        val uploadResponse: UploadToDBResponse = homeRepository.uploadToDB(file, uhid, companyCode, claimCode)
        Handler(Looper.getMainLooper()).post {
            _uploadFilesToDb.value = uploadResponse
        }
    }

    private val _patientOpdList = MutableLiveData<PatientViewListResponse>()
    val patientOpdList: LiveData<PatientViewListResponse> get() = _patientOpdList
    /**
     * Follows the same pattern as uploadFileToDB: observers receive the list on a later main-loop
     * pass, not before this method returns.
     */
    fun getOpdPatientListFromView(isFiltered: Boolean, selectedDate: String, query: String) {
        val patientList: PatientViewListResponse = homeRepository.getOpdPatientViewList(isFiltered, selectedDate, query)
        Handler(Looper.getMainLooper()).post {
            _patientOpdList.value = patientList
        }
    }

    private val _claimIdResponse = MutableLiveData<UiState<ClaimIdResponse>>()
    val claimIdResponse: LiveData<UiState<ClaimIdResponse>> get() = _claimIdResponse
    fun requestClaimId(claimCode: String, authToken: String) {
        viewModelScope.launch {
            _claimIdResponse.value = homeRepository.requestClaimId(claimCode, authToken)
        }
    }

    private val _bimaAccess = MutableLiveData<UiState<BimaAccessResponse>>()
    val bimaAccess: LiveData<UiState<BimaAccessResponse>> get() = _bimaAccess
    fun bimaLogin(bimaUsername: String, bimaPassword: String) {
        viewModelScope.launch {
            _bimaAccess.value = homeRepository.getBimaAccessFromServer(bimaUsername, bimaPassword)
        }
    }

    private val _patientClaimDetails = MutableLiveData<ClaimDetailsResponse>()
    val patientClaimDetails: LiveData<ClaimDetailsResponse> get() = _patientClaimDetails
    /**
     * The result is stored as a bare ClaimDetailsResponse, not wrapped in UiState like the
     * coroutine-based results.
     */
    fun getClaimCode(uhid: Int) {
        val claimCode: ClaimDetailsResponse = homeRepository.getClaimCode(uhid)
        Handler(Looper.getMainLooper()).post {
            _patientClaimDetails.value = claimCode
        }
    }

    private val _patientOpd = MutableLiveData<PatientViewResponse>()
    val patientOpd: LiveData<PatientViewResponse> get() = _patientOpd
    /**
     * The scanned text is passed to getOpdPatientView unchanged, with no parsing or validation
     * here.
     */
    fun getPatientFromQr(result: String) {
        val patient = homeRepository.getOpdPatientView(result)
        Handler(Looper.getMainLooper()).post {
            _patientOpd.value = patient
        }
    }

    private val _bimaUpload = MutableLiveData<UiState<FileUploadResponse>>()
    val bimaUpload: LiveData<UiState<FileUploadResponse>> get() = _bimaUpload
    /**
     * The Bima upload result goes to bimaUpload, separate from uploadFiles, so the two upload
     * paths can be observed independently.
     */
    fun uploadFileToBimaServer(claimId: String, fileName: String, authToken: String, file: File) {
        viewModelScope.launch {
            _bimaUpload.value = homeRepository.postFileToBimaServer(claimId, fileName, authToken, file)
        }
    }

}
