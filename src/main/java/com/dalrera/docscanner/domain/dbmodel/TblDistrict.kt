/*
 * Room entity for table tblDistrict, keyed by DisCode. Only DistrictName among the other columns
 * is non-null.
 */
package com.dalrera.docscanner.domain.dbmodel

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tblDistrict")
data class TblDistrict(
    @PrimaryKey val DisCode: Int,
    val DistrictName: String,
    val District_n_Name: String?,
    val StateCode: String?
)
