/*
 * Shows patients in a RecyclerView. setItems swaps in a whole new list and redraws it.
 * onBindViewHolder fills a row's text views from its patient. A tap on the row passes that patient
 * to onSelect.
 */
package com.dalrera.docscanner.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrera.docscanner.R
import com.dalrera.docscanner.domain.apiResponse.ViewIPDPatient

/**
 * The day's OPD patients, one row each; a tap on a row hands its patient to onSelect.
 */
class PatientViewListAdapter(
    private val onSelect: (ViewIPDPatient) -> Unit
) : RecyclerView.Adapter<PatientViewListAdapter.PatientViewHolder>() {
    private val items = mutableListOf<ViewIPDPatient>()

    fun setItems(patients: List<ViewIPDPatient>) {
        // The copy is taken before clear(). After it, later changes to the caller's list do not
        // reach this adapter.
        val copy = patients.toList()
        items.clear()
        items.addAll(copy)
        // Every row is redrawn because the whole list was replaced.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientViewHolder =
        PatientViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_patient_list, parent, false))

    override fun onBindViewHolder(holder: PatientViewHolder, position: Int) {
        val patient = items[position]
        holder.uhid.text = patient.UHID.toString()
        // Blank parts are dropped before joining. For example, "Mr", "A", "" and "B" give "Mr A B"
        // with single spaces.
        holder.fullName.text = listOf(patient.Salutation, patient.fname, patient.mname, patient.lname)
            .filter { it.isNotBlank() }.joinToString(" ")
        holder.age.text = "${patient.Age} ${patient.AgeType}"
        holder.sex.text = patient.Sex
        // The listener is set again on each bind, so a recycled row passes on the patient now
        // bound to it, not an earlier one.
        holder.itemView.setOnClickListener { onSelect(patient) }
    }

    override fun getItemCount(): Int = items.size

    class PatientViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val uhid: TextView = view.findViewById(R.id.tvUHID)
        val fullName: TextView = view.findViewById(R.id.tvFullName)
        val age: TextView = view.findViewById(R.id.tvAge)
        val sex: TextView = view.findViewById(R.id.tvSex)
    }
}
