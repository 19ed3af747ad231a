/*
 * Room DAO for TblProvince, exposing every province ordered by state_code as a Flow, with a
 * blocking deleteAll and an insert that replaces rows on conflict.
 */
package com.dalrera.docscanner.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.dalrera.docscanner.domain.dbmodel.TblProvince
import kotlinx.coroutines.flow.Flow

/*
* This TblProvinceDao is related to Entity TblProvince.
* */
@Dao
abstract class TblProvinceDao {

    /**
     * Emits again after any insert or delete on the table.
     */
    @Query("SELECT * FROM TblProvince ORDER BY state_code")
    abstract fun getAllData(): Flow<List<TblProvince>>

    @RewriteQueriesToDropUnusedColumns
    @Query("DELETE FROM TblProvince")
    abstract fun deleteAll()

    @RewriteQueriesToDropUnusedColumns
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(table: TblProvince)
}
