/*
 * Holds one patient's identifiers, bed, name, address, age and flag values.
 */
package com.dalrera.docscanner.domain.apiResponse

data class ViewIPDPatient(
    val UHID: Int,
    val Regno: Int,
    val BedCat: Int,
    val BedNo: String,
    val Salutation: String,
    val fname: String,
    val mname: String,
    val lname: String,
    val Address: String,
    val SrNo: Int,
    val IsDischarge: Int,
    val IsCancel: Int,
    val Age: Int,
    val AgeType: String,
    val Sex: String,
    var selected:Boolean = false,
    var isClaimed:Int,
    var isBima:Int
)
