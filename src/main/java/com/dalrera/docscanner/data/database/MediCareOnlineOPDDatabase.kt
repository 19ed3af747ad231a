package com.dalrera.docscanner.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalrera.docscanner.data.dao.TblDistrictDao
import com.dalrera.docscanner.data.dao.TblLocalLevelDao
import com.dalrera.docscanner.data.dao.TblProvinceDao
import com.dalrera.docscanner.domain.dbmodel.TblDistrict
import com.dalrera.docscanner.domain.dbmodel.TblLocalLevel
import com.dalrera.docscanner.domain.dbmodel.TblProvince
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.concurrent.thread

/**
 * Version 1 with no migrations: changing an entity without raising the version and adding a
 * migration makes Room fail when it opens the file.
 */
@Database(
    entities = [TblProvince::class, TblDistrict::class, TblLocalLevel::class],
    version = 1,
    exportSchema = false
)
abstract class MediCareOnlineOPDDatabase : RoomDatabase() {
    abstract fun tblProvinceDao(): TblProvinceDao
    abstract fun tblDistrictDao(): TblDistrictDao
    abstract fun tblLocalLevelDao(): TblLocalLevelDao

    /**
     * Registered in the builder below; Room calls onCreate only when the database file is first
     * created, not on later opens.
     */
    private class KanipaniDatabaseCallback(
        private val scope: CoroutineScope
    ) : Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Instance is assigned by also{} after build(), and if it is still null here the
            // clearing is skipped.
            Instance?.let { database ->
                scope.launch {
                    val provinceDao = database.tblProvinceDao()
                    val districtDao = database.tblDistrictDao()
                    val localLevelDao = database.tblLocalLevelDao()
                    // The DAO calls are blocking, so they run on a separate thread rather than in
                    // the coroutine, whose dispatcher depends on the caller's scope.
                    thread {
                        provinceDao.deleteAll()
                        districtDao.deleteAll()
                        localLevelDao.deleteAll()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Volatile so a thread that reads Instance outside the lock sees the fully built database.
         */
        @Volatile
        private var Instance: MediCareOnlineOPDDatabase? = null

        fun getMediCareOnlineOPDDatabase(
            context: Context,
            scope: CoroutineScope
        ): MediCareOnlineOPDDatabase {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // that both missed the first check from building two databases. The application
            // context keeps the singleton from holding an Activity.
            return Instance ?: synchronized(this) {
                Instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MediCareOnlineOPDDatabase::class.java,
                    "medicare_online_opd_database"
                ).addCallback(KanipaniDatabaseCallback(scope)).build().also { Instance = it }
            }
        }
    }
}
