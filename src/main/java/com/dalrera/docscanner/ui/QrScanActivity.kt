/*
 * Scans a code with the back camera, looks up the patient it names, then fetches that patient's
 * claim data and decides whether to open the prescription upload screen. A decoded result stops
 * the preview and starts the patient lookup on a background thread, and the patientOpd observer
 * reacts to its result by starting the claim lookup. The patientClaimDetails observer then either
 * launches the upload screen with prefs.fromQr set or shows an error dialog. Each error dialog's
 * callback restarts the preview, so another scan can be made. The found patient and claim data are
 * kept in companion fields that other screens can read.
 */
package com.dalrera.docscanner.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidcommon.base.BaseActivity
import androidcommon.extension.loggerE
import androidcommon.extension.showErrorDialog
import androidcommon.extension.toastS
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.ScanMode
import com.dalrera.docscanner.R
import com.dalrera.docscanner.data.Prefs
import com.dalrera.docscanner.databinding.ActivityQrScanBinding
import com.dalrera.docscanner.domain.apiResponse.ClaimDetails
import com.dalrera.docscanner.domain.apiResponse.ViewIPDPatient
import kotlin.concurrent.thread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class QrScanActivity : BaseActivity() {
    private lateinit var codeScanner: CodeScanner
    private val prefs: Prefs by inject()
    private val binding by lazy {
        ActivityQrScanBinding.inflate(layoutInflater)
    }
    private val homeViewModel by viewModel<HomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The scanner is tied to the layout's scanner view and must exist before onResume touches
        // this lateinit field.
        codeScanner = CodeScanner(this, binding.scanner)
        codeScanner.apply {
            //this below line for open back camera
            camera = CodeScanner.CAMERA_BACK
            // All formats are supported
            formats = CodeScanner.ALL_FORMATS
            //smart autofocus
            autoFocusMode = AutoFocusMode.SAFE
            //single or continuous
            scanMode = ScanMode.SINGLE
            //autofocus enabled or not
            isAutoFocusEnabled = true
            //flash on off
            isFlashEnabled = false
        }

        // Observers are registered before any decode can happen, so lookup results posted later
        // reach this screen.
        listFromServerObserver()

        codeScanner.setDecodeCallback { result ->
            codeScanner.stopPreview()
            runOnUiThread {
                showProgress("Finding patient with UHID ${result.text}")
                // The lookup's result arrives through the patientOpd observer, not as a return
                // value.
                thread {
                    homeViewModel.getPatientFromQr(result.text)
                }
            }
        }
        codeScanner.setErrorCallback { exception ->
            runOnUiThread {
                loggerE("Camera initialization error: ${exception.message}")
                toastS("Camera initialization error: ${exception.message}")
            }
        }
        binding.btListPatient.setOnClickListener {
            startActivity(PatientListActivity.newIntent(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // Releasing first closes any earlier camera session before the preview is opened again.
        codeScanner.releaseResources()
        codeScanner.startPreview()
    }

    override fun onPause() {
        // The camera is freed whenever the screen leaves the foreground, and onResume reopens it.
        codeScanner.releaseResources()
        super.onPause()
    }

    private fun listFromServerObserver() {
        homeViewModel.patientOpd.observe(this) {
            it?.let {
                hideProgress()
                if (it.status.equals("success", true)) {
                    // The !! throws if a success response carries no tblPatient. The stored
                    // patient's UHID drives the claim lookup below.
                    selectedPatient = it.tblPatient!!
                    showProgress("finding claim code")
                    thread {
                        homeViewModel.getClaimCode(selectedPatient.UHID)
                    }
                } else {
                    showErrorDialog("UHID not found in our server","OK","Invalid UHID", R.drawable.ic_error_for_dilog, Color.RED){
                        codeScanner.startPreview()
                    }
                }
            }
        }
        // Null emissions are skipped by the let. With claim details present, the upload opens when
        // directToBima is false or isClaimed is 1. For example, directToBima true with isClaimed 0
        // shows the dialog instead.
        homeViewModel.patientClaimDetails.observe(this) {
            it?.let {
                hideProgress()
                if (it.status.equals("success", true)) {
                    if (it.claimDetails != null) {
                        claimDetails = it.claimDetails
                        if (prefs.directToBima == false){
                            // fromQr is set before launching, so the upload screen can see that
                            // the patient came from a scan.
                            prefs.fromQr = true
                            startActivity(PrescriptionUploadActivity.newIntent(this@QrScanActivity))
                        } else if (it.claimDetails.isClaimed == 1) {
                            prefs.fromQr = true
                            startActivity(PrescriptionUploadActivity.newIntent(this@QrScanActivity))
                        } else {
                            showErrorDialog("Please insert claim data from MediCare Software","OK","Claim Data not inserted",
                                R.drawable.ic_error_for_dilog,Color.RED){
                                codeScanner.startPreview()
                            }
                        }
                    } else {
                        // Without claim details, a zero-filled ClaimDetails is stored, and the
                        // upload screen opens only when directToBima is false.
                        claimDetails = ClaimDetails(0, "0", 0, "0", "0", 0, 0)
                        if (prefs.directToBima == false){
                            prefs.fromQr = true
                            startActivity(PrescriptionUploadActivity.newIntent(context = this))
                        } else {
                            showErrorDialog("Bima ticket not found for this UHID","OK","Invalid UHID", R.drawable.ic_error_for_dilog, Color.RED){
                                codeScanner.startPreview()
                            }
                        }
                    }
                } else {
                    // launch Dialog if false showed here
                    showErrorDialog(it.message,"OK","Error",R.drawable.ic_error_for_dilog,Color.RED){
                        codeScanner.startPreview()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Both fields are assigned only by the observers above. Reading one before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var selectedPatient: ViewIPDPatient
        lateinit var claimDetails: ClaimDetails
        /**
         * Builds an explicit intent for this screen from any context.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, QrScanActivity::class.java)
        }
    }
}
