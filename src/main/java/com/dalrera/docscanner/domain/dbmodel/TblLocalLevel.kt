/*
 * Room entity for table tblLocalLevel, keyed by id. level_code is the only other non-null column;
 * every other column may be null.
 */
package com.dalrera.docscanner.domain.dbmodel

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tblLocalLevel")
data class TblLocalLevel(
    @PrimaryKey val id: Int,
    val level_code: String,
    val level_name: String?,
    val level_n_name: String?,
    val category_type: Int?,
    val district_code: Int?,
    val ward_count: Int?,
    val level_discription: String?
)
