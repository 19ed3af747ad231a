/*
 * Room entity for table tblProvince, keyed by id. state_code is required and the names may be
 * null.
 */
package com.dalrera.docscanner.domain.dbmodel

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tblProvince")
data class TblProvince(
    @PrimaryKey val id: Int,
    val state_code: String,
    val state_name: String?,
    val state_n_name: String?
)
