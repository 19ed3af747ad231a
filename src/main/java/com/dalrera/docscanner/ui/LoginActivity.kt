/*
 * Collects username, password and company code, checks them, and runs a two-step login through
 * HomeViewModel: loginUser first, then bimaLogin with credentials taken from that response when
 * its response code is "0". Both steps report back as UiState values on LiveData observed in
 * serverDetailsObserver, which is registered in onCreate before any click can start a request.
 * Prefs holds the results and also supplies the remembered company code. When the bima step
 * succeeds, its access code is stored as the auth token and QrScanActivity opens.
 */
package com.dalrera.docscanner.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.EditText
import androidcommon.base.BaseActivity
import androidcommon.extension.showErrorDialog
import androidcommon.extension.toastS
import androidcommon.utils.UiState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalrera.docscanner.R
import com.dalrera.docscanner.data.Prefs
import com.dalrera.docscanner.databinding.ActivityLoginBinding
import com.dalrera.docscanner.domain.apiResponse.BimaAccessResponse
import com.dalrera.docscanner.domain.apiResponse.LoginResponseFromApi
import com.dalrera.docscanner.utils.AppSignatureHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity() {
    /**
     * Tap counter and window start for the icon gesture; startMillis 0 means no window is open.
     */
    private var count = 0
    private var startMillis = 0L
    private val prefs: Prefs by inject()
    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }
    private val homeViewModel: HomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        // Observers are attached before the listeners below exist, so no loading or result state
        // can be missed.
        serverDetailsObserver()
        initFunctionality()
        binding.tvServerSetting.setOnClickListener {
            startActivity(
                ServerSetupActivity.newIntent(
                    this@LoginActivity
                )
            )
        }

        // Computed once here only for the icon gesture; the login click computes the list again
        // for the request.
        val appSignaturesList = AppSignatureHelper(this@LoginActivity).appSignatures
        val appSignatures = appSignaturesList.joinToString(", ")


        // The company code is saved only after a successful first login step, so this refills it
        // on later launches.
        if (prefs.companyCode != null) {
            binding.etCompanyCode.setText(prefs.companyCode)
        }

        // Four taps on the icon within 3 seconds show the app signatures
        binding.ivAppIcon.setOnClickListener {
            val currentMillis = System.currentTimeMillis()

            // The 3-second window is measured from the first tap, not between taps. Taps at 0,
            // 1000, 2000 and 2900 ms reach count 4. If the fourth tap comes at 3500 ms, count
            // falls back to 1 and a new window starts at 3500.
            if (startMillis != 0L && (currentMillis - startMillis) <= 3000) { // 3000ms = 3 seconds
                count++
            } else {
                count = 1
                startMillis = currentMillis
            }

            // Reset after showing so a fifth tap starts a fresh sequence instead of counting past
            // 4.
            if (count == 4) {
                toastS(appSignatures)
                count = 0
                startMillis = 0L
            }
        }

        binding.btLogin.setOnClickListener {
            // All three fields are checked before deciding, so every empty field is highlighted in
            // one click rather than one at a time.
            var allFilled = true
            if (binding.etUserName.text.isNullOrEmpty()) {
                binding.etUserName.setErrorEnabled(true)
                allFilled = false
            } else {
                binding.etUserName.setErrorEnabled(false)
            }
            if (binding.etUserPassword.text.isNullOrEmpty()) {
                binding.etUserPassword.setErrorEnabled(true)
                allFilled = false
            } else {
                binding.etUserPassword.setErrorEnabled(false)
            }
            if (binding.etCompanyCode.text.isNullOrEmpty()) {
                binding.etCompanyCode.setErrorEnabled(true)
                allFilled = false
            } else {
                binding.etCompanyCode.setErrorEnabled(false)
            }
            if (allFilled) {
                // The checkbox state is saved before the request, whatever the login result.
                prefs.directToBima = binding.checkbox.isChecked
                val appSignaturesList = AppSignatureHelper(this@LoginActivity).appSignatures
                val appSignatures = appSignaturesList.joinToString(", ")
                // The progress view is shown here and again on the Loading state; each result
                // branch hides it.
                showProgress()
                // The app signatures travel with the credentials as the fourth argument.
                homeViewModel.loginUser(binding.etUserName.text.toString(), binding.etUserPassword.text.toString(), binding.etCompanyCode.text.toString(),appSignatures)
            }
        }

    }
    fun initFunctionality() {
        // Asks for the camera permission at start if it is not yet granted; 445 is the request
        // code tied to this request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,  // Activity context
                arrayOf(Manifest.permission.CAMERA),  // String array of permissions
                445       // Request code
            )
        }
    }

    /**
     * Marks a field only by swapping its background drawable; no error text is set.
     */
    private fun EditText.setErrorEnabled(enabled: Boolean) {
        if (enabled) {
            setBackgroundResource(R.drawable.edittext_error_background)
        } else {
            setBackgroundResource(R.drawable.edittext_background)
        }
    }

    private fun serverDetailsObserver() {
        val loginResponse = homeViewModel.loginUser
        val bimaAccess = homeViewModel.bimaAccess

        loginResponse.observe(this) {
            // Null emissions are ignored, so the UI reacts only to a concrete state.
            it ?: return@observe
            binding.apply {
                when (it) {
                    is UiState.Error -> {
                        hideProgress()
                        val error = it.message.toString()
                        showErrorDialog(
                            message = error,
                            positiveBtnTxt = "OK",
                            title = "Error",
                            isCancelable = false,
                            listener = {
                            },
                        )
                    }

                    is UiState.Loading -> {
                        showProgress()
                    }

                    is UiState.Success<LoginResponseFromApi> -> {
                        hideProgress()
                        val userDetails = it.data
                        // Kotlin's nullable equals returns false when the data or its code is
                        // null, so a missing body goes to the else branch with "null" shown as
                        // title and message.
                        if (userDetails?.responseCode.equals("0", ignoreCase = true)) {
                            prefs.companyCode = binding.etCompanyCode.text.toString()
                            prefs.databaseUser = userDetails?.dbUserName
                            prefs.databasePassword = userDetails?.dbPassword
                            prefs.databaseName = userDetails?.databaseName
                            prefs.serverIp = userDetails?.dbServerName
                            prefs.serverPort = userDetails?.dbServerPort
                            // toString on a null name or password stores the text "null", which is
                            // then sent to bimaLogin.
                            prefs.bimaUser = userDetails?.bimaUsername.toString()
                            prefs.bimaPassword = userDetails?.bimaPassword.toString()
                            // The bima result arrives through the bimaAccess observer below, which
                            // stores the auth token and then opens the scan screen.
                            homeViewModel.bimaLogin(prefs.bimaUser, prefs.bimaPassword)
                        } else {
                            val error = userDetails?.responseMessage.toString()
                            val code = userDetails?.responseCode.toString()
                            showErrorDialog(
                                message = error,
                                positiveBtnTxt = "OK",
                                title = code,
                                isCancelable = false,
                                listener = {
                                },
                            )
                        }
                    }

                    else -> {
                        // Any state other than Error, Loading or Success shows a dialog whose
                        // button triggers back navigation, leaving the screen.
                        hideProgress()
                        showErrorDialog(
                            message = "Error login to bima server",
                            positiveBtnTxt = "OK",
                            title = "Error",
                            isCancelable = false,
                            listener = {
                                onBackPressedDispatcher.onBackPressed()
                            },
                        )
                    }
                }
            }

        }

        bimaAccess.observe(this) {
            it ?: return@observe
            binding.apply {
                when (it) {
                    is UiState.Error -> {
                        hideProgress()
                        showErrorDialog(
                            message = "Error login to bima server",
                            positiveBtnTxt = "OK",
                            title = "Error",
                            isCancelable = false,
                            listener = {
                            },
                        )
                    }

                    is UiState.Loading -> {
                        showProgress()
                    }

                    is UiState.Success<BimaAccessResponse> -> {
                        hideProgress()
                        val bimaLogin = it.data
                        // The access code becomes the auth token; null is stored if the response
                        // lacks data.
                        prefs.authToken = bimaLogin?.data?.accessCode
                        // The scan screen opens without finishing this activity, so back returns
                        // to login.
                        startActivity(QrScanActivity.newIntent(this@LoginActivity))
                    }

                    else -> {
                        hideProgress()
                        showErrorDialog(
                            message = "Error login to bima server",
                            positiveBtnTxt = "OK",
                            title = "Error",
                            isCancelable = false,
                            listener = {
                            },
                        )
                    }
                }
            }

        }
    }
    private fun retryClicked() {
        // Repeats the first login step with the current field values but an empty signature
        // string.
        homeViewModel.loginUser(
            binding.etUserName.text.toString(),
            binding.etUserPassword.text.toString(),
            binding.etCompanyCode.text.toString(),""
        )
    }

}
