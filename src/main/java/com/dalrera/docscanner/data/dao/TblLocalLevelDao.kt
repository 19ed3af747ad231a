/*
 * Room DAO for TblLocalLevel. Local levels of one district come back as a Flow ordered by
 * level_code. The full table comes back as a plain list.
 */
package com.dalrera.docscanner.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.dalrera.docscanner.domain.dbmodel.TblLocalLevel
import kotlinx.coroutines.flow.Flow

/*
* This TblLocalLevelDao is related to Entity TblLocalLevel.
* */
@Dao
abstract class TblLocalLevelDao {
    @Query("SELECT * FROM TblLocalLevel WHERE district_code = :districtCode ORDER BY level_code")
    abstract fun getLocalLevelsInDistrict(districtCode: Int): Flow<List<TblLocalLevel>>

    /**
     * Returns a List, not a Flow, so this blocks the caller and Room rejects it on the main
     * thread.
     */
    @Query("SELECT * FROM TblLocalLevel")
    abstract fun getAllData(): List<TblLocalLevel>

    @RewriteQueriesToDropUnusedColumns
    @Query("DELETE FROM TblLocalLevel")
    abstract fun deleteAll()

    /**
     * Blocking, like deleteAll; a duplicate primary key replaces the existing row.
     */
    @RewriteQueriesToDropUnusedColumns
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(table: TblLocalLevel)
}
