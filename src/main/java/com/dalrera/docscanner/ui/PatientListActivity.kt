/*
 * Shows a searchable grid of patients for one date, loaded through HomeViewModel, and turns a
 * tapped patient into a claim lookup before opening PrescriptionUploadActivity. onCreate attaches
 * the LiveData observers and then starts today's load on a background thread. The list observer
 * builds the adapter and copies the rows into `list`, which the search listener filters and
 * onResume checks. The filter popup and the date picker reload the list for a new date and clear
 * the search box. A tapped patient and the claim result are kept in companion fields that outlive
 * this screen.
 */
package com.dalrera.docscanner.ui

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import androidcommon.base.BaseActivity
import androidcommon.extension.showErrorDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import com.dalrera.docscanner.R
import com.dalrera.docscanner.adapters.PatientViewListAdapter
import com.dalrera.docscanner.data.Prefs
import com.dalrera.docscanner.databinding.ActivityPatientListBinding
import com.dalrera.docscanner.domain.apiResponse.ClaimDetails
import com.dalrera.docscanner.domain.apiResponse.ViewIPDPatient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own popup-menu and date-set listener, so the filter menu and the date dialog call
 * back into onMenuItemClick and onDateSet.
 */
class PatientListActivity :
    BaseActivity(), PopupMenu.OnMenuItemClickListener, DatePickerDialog.OnDateSetListener {

    private val binding by lazy { ActivityPatientListBinding.inflate(layoutInflater) }

    private val homeViewModel: HomeViewModel by viewModel()
    private lateinit var patientListAdapter: PatientViewListAdapter
    var datePickerDialog: DatePickerDialog? = null
    /**
     * yyyy-MM-dd date sent with each list request; set to today in onCreate, then replaced by the
     * Today item or by a picked date.
     */
    private var selectedDate: String = ""
    private var query: String = ""
    private var filtered: Boolean = false

    /**
     * Unfiltered copy of the last successful response; search filters from it, so clearing the
     * query can restore every row.
     */
    var list: MutableList<ViewIPDPatient> = mutableListOf()
    private val prefs: Prefs by inject()
    /**
     * Grid column count, set to 2 in landscape and 1 in portrait by onResume; the list observer
     * reads it when it attaches a layout manager.
     */
    var spanCount: Int = 1
    /**
     * day, month and year seed the picker, with month zero-based as Calendar returns it; they are
     * assigned only in onCreate, so the picker reopens on today's date.
     */
    private var day: Int = 0
    private var month: Int = 0
    private var year: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Observers are attached before the first request is started.
        listFromServerObserver()

        val calendar = Calendar.getInstance()
        day = calendar.get(Calendar.DAY_OF_MONTH)
        month = calendar.get(Calendar.MONTH)
        year = calendar.get(Calendar.YEAR)
        val date = Date()
        // Formats with the default locale, e.g. day 5 of the third month becomes the zero-padded
        // yyyy-03-05 form.
        selectedDate = SimpleDateFormat("yyyy-MM-dd").format(date)

        binding.toolbar.tvToolbarTitle.text = "Patient List"
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.clFilter.visibility = View.VISIBLE

        binding.llDate.setOnClickListener {
            // The picker takes the zero-based month and reports its choice through onDateSet on
            // this activity.
            datePickerDialog = DatePickerDialog(this, this, year, month, day)
            datePickerDialog!!.show()
        }


        // The progress shown here is hidden by the list observer for any non-null response,
        // success or not; the request runs off the main thread with an empty query.
        showProgress("loading patient list")
        thread {
            homeViewModel.getOpdPatientListFromView(false, selectedDate, "")
        }



        // One object implements both SearchView listener interfaces; returning false leaves the
        // view's default handling in place.
        binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener,
            android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A non-empty query filters from the full list. An empty query restores it once a
                // list has loaded.
                if (!newText.isNullOrEmpty()) {
                    if (list.isNotEmpty()) {
                        val filtered = mutableListOf<ViewIPDPatient>()
                        // keep patients whose first, middle or last name contains the query
                        list.forEach { patient ->
                            if (patient.fname.contains(newText, true)
                                || patient.mname.contains(newText, true)
                                || patient.lname.contains(newText, true)
                            ) {
                                filtered.add(patient)
                            }
                        }
                        // Only the adapter's items are replaced; `list` keeps every row. For
                        // example, the query "an" matches the fname "Anil" because matching
                        // ignores case.
                        patientListAdapter.setItems(filtered)
                        patientListAdapter.notifyDataSetChanged()
                    }

                } else if (::patientListAdapter.isInitialized) {

                    patientListAdapter.setItems(list)
                }
                return false
            }
        })


        // The popup is anchored to the tapped filter text, and its items are handled by
        // onMenuItemClick.
        binding.filterText.setOnClickListener { view ->
            val popUp: PopupMenu = PopupMenu(this, view)
            popUp.setOnMenuItemClickListener(this)
            popUp.inflate(R.menu.filter_menu)
            popUp.show()

        }


    }

    private fun listFromServerObserver() {
        // Null responses are ignored. A non-success status keeps the previous adapter and list.
        homeViewModel.patientOpdList.observe(this, { response ->
            response?.let {
                hideProgress()
                if (it.status.equals("success", true)) {
                    // A new adapter is built for each successful load. Its click callback stores
                    // the patient in the companion and looks up the claim code by UHID in the
                    // background.
                    patientListAdapter = PatientViewListAdapter { patientViewIPD ->
                        selectedPatient = patientViewIPD
                        showProgress("finding claim code")
                        thread { homeViewModel.getClaimCode(selectedPatient.UHID) }

                    }
                    // tblPatient must be non-null when the status is success, or this line throws.
                    patientListAdapter.setItems(response.tblPatient!!)
                    list.clear()
                    list.addAll(response.tblPatient)
                    binding.rvPatientList.layoutManager =
                        GridLayoutManager(this, spanCount)
                    binding.rvPatientList.adapter = patientListAdapter
                }
            }
        })

        // Has three outcomes for a success status: claim details present, claim details absent, or
        // a non-success status that shows the server's message.
        homeViewModel.patientClaimDetails.observe(this, { response ->
            response?.let {
                hideProgress()
                if (it.status.equals("success", true)) {
                    if (it.claimDetails != null) {
                        claimDetails = it.claimDetails

                        // When directToBima is false, the claim state does not matter: fromQr is
                        // cleared and the upload screen opens.
                        if (prefs.directToBima == false) {
                            prefs.fromQr = false

                            startActivity(
                                PrescriptionUploadActivity.newIntent(this)
                            )


                        } else {

                            // With directToBima set, the upload screen opens only when isClaimed
                            // is 1; otherwise an error dialog appears and the user stays on this
                            // screen.
                            if (it.claimDetails.isClaimed == 1) {
                                prefs.fromQr = false
                                startActivity(
                                    PrescriptionUploadActivity.newIntent(
                                        this
                                    )
                                )

                            } else {
                                showErrorDialog(
                                    "Please insert claim data from MediCare Software",
                                    "OK",
                                    "Claim Data not inserted",
                                    R.drawable.ic_error_for_dilog,
                                    Color.RED
                                )
                            }
                        }
                    } else {
                        // Missing details are replaced by an all-zero ClaimDetails, so the
                        // companion field is assigned before the upload screen can open on this
                        // path.
                        claimDetails =
                            ClaimDetails(
                                0,
                                "0",
                                0, "0",
                                "0",
                                0, 0
                            )
                        if (prefs.directToBima == false) {
                            prefs.fromQr = false

                            startActivity(
                                PrescriptionUploadActivity.newIntent(this)
                            )


                        } else {

                            showErrorDialog(
                                "Bima ticket not found for this UHID",
                                "OK",
                                "Invalid UHID",
                                R.drawable.ic_error_for_dilog,
                                Color.RED
                            )

                        }
                    }
                } else {
                    showErrorDialog(
                        it.message,
                        "OK",
                        "Error",
                        R.drawable.ic_error_for_dilog,
                        Color.RED
                    )
                }
            }
        })
    }

    companion object {
        /**
         * Both fields are lateinit; reading one before the adapter click or the claim observer
         * assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var selectedPatient: ViewIPDPatient
        lateinit var claimDetails: ClaimDetails
        fun newIntent(context: Context): Intent {
            return Intent(context, PatientListActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // The layout manager is swapped only when rows are loaded; otherwise the list observer
        // applies the new spanCount when data arrives. For example, in landscape the grid gets 2
        // columns.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 2
            if (list.isNotEmpty())
                binding.rvPatientList.layoutManager =
                    GridLayoutManager(this, spanCount)
        } else {
            spanCount = 1
            if (list.isNotEmpty())
                binding.rvPatientList.layoutManager =
                    GridLayoutManager(this, spanCount)
        }

    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The menu item is required to be non-null.
        val itemId = item!!.itemId

        // Today hides the custom date row, clears `list`, resets the date to today, submits an
        // empty search and reloads.
        if (itemId == R.id.context_today) {
            binding.filterText.text = "Today"
            binding.clFilterDate.visibility = View.GONE
            list.clear()
            selectedDate = dateToString(Date(), "yyyy-MM-dd")
            query = ""
            binding.search.setQuery(query, true)

            showProgress("loading patient list")
            thread {
                homeViewModel.getOpdPatientListFromView(false, selectedDate, query)
            }
            return true
        } else if (itemId == R.id.context_custom) {
            binding.filterText.text = "Custom"
            list.clear()
            binding.tvFromDate.text = ""
            binding.tvToDate.text = ""
            binding.clFilterDate.visibility = View.VISIBLE

            return true

        }

        return false
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // The month is shifted by one because the picker reports it zero-based, so month 0 and day
        // 7 become "-01-07" after the year.
        binding.tvFromDate.text = "$year-${String.format("%02d", month + 1)}-${
            String.format(
                "%02d",
                day
            )
        }"
        selectedDate = binding.tvFromDate.text.toString()
        if (binding.tvFromDate.text.length > 5) {
            query = ""
            // Clearing the search box first means the reloaded list is shown unfiltered.
            binding.search.setQuery(query, true)
            showProgress("loading patient list")
            thread {
                homeViewModel.getOpdPatientListFromView(false, selectedDate, query)
            }

        }
    }

    /**
     * Formats with the device's default locale; used when Today resets selectedDate.
     */
    private fun dateToString(date: Date, format: String): String {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        return dateFormat.format(date)

    }
}
