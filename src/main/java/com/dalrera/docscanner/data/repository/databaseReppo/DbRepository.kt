/*
 * Wraps the database's province, district and local-level DAOs behind one class, exposing their
 * lists as Flows and forwarding single-row inserts. The DAOs are fetched once at construction, so
 * each repository stays bound to the database it was built with. Districts are looked up by a
 * province code string, local levels by an integer district code.
 */
package com.dalrera.docscanner.data.repository.databaseReppo

import com.dalrera.docscanner.data.dao.TblDistrictDao
import com.dalrera.docscanner.data.dao.TblLocalLevelDao
import com.dalrera.docscanner.data.dao.TblProvinceDao
import com.dalrera.docscanner.data.database.MediCareOnlineOPDDatabase
import com.dalrera.docscanner.domain.dbmodel.TblDistrict
import com.dalrera.docscanner.domain.dbmodel.TblLocalLevel
import com.dalrera.docscanner.domain.dbmodel.TblProvince
import kotlinx.coroutines.flow.Flow

class DbRepository(database: MediCareOnlineOPDDatabase) {

    // An instance of the Database Dao
    private var tblLocalLevelDao: TblLocalLevelDao
    private var tblDistrictDao: TblDistrictDao
    private var tblProvinceDao: TblProvinceDao

  // Get list of all states
    val getAllProvince: Flow<List<TblProvince>>

    /**
     * getAllProvince is set once here, so every reader gets the same Flow instance from a single
     * getAllData call.
     */
    init {
        tblLocalLevelDao = database.tblLocalLevelDao()
        tblDistrictDao = database.tblDistrictDao()
        tblProvinceDao = database.tblProvinceDao()
        getAllProvince =
            tblProvinceDao.getAllData()
    }

    // Get list of district in state
    fun getAllDistrictsInState(stateCode: String): Flow<List<TblDistrict>> {
        return tblDistrictDao.getDistrictInProvince(stateCode)
    }

     /**
      * The district code is an Int here, while province codes are Strings.
      */
     fun getAllLocalLevelsInDistrict(districtCode: Int): Flow<List<TblLocalLevel>> {
        return tblLocalLevelDao.getLocalLevelsInDistrict(districtCode)
    }

    fun insert(tblProvince: TblProvince) {
        tblProvinceDao.insert(tblProvince)
    }

    fun insert(tblDistrict: TblDistrict) {
        tblDistrictDao.insert(tblDistrict)
    }

    fun insert(tblLocalLevel: TblLocalLevel) {
        tblLocalLevelDao.insert(tblLocalLevel)
    }
}
