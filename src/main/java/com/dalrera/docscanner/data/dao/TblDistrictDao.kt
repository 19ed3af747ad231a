/*
 * Room DAO for TblDistrict with two observable reads: the districts of one state ordered by
 * DisCode, and every row. It also has a blocking deleteAll and an insert that replaces rows on
 * conflict.
 */
package com.dalrera.docscanner.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.dalrera.docscanner.domain.dbmodel.TblDistrict
import kotlinx.coroutines.flow.Flow

/*
* This TblDistrictDao is related to Entity TblDistrict.
* */
@Dao
abstract class TblDistrictDao {
    /**
     * Re-emits whenever the table changes; an unmatched stateCode emits an empty list.
     */
    @Query("SELECT * FROM TblDistrict WHERE StateCode = :stateCode ORDER BY DisCode")
    abstract fun getDistrictInProvince(stateCode: String): Flow<List<TblDistrict>>

    @Query("SELECT * FROM TblDistrict")
    abstract fun getAllData(): Flow<List<TblDistrict>>

    @RewriteQueriesToDropUnusedColumns
    @Query("DELETE FROM TblDistrict")
    abstract fun deleteAll()

    @RewriteQueriesToDropUnusedColumns
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(table: TblDistrict)
}
