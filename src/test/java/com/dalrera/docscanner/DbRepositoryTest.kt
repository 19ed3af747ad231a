/*
 * Checks DbRepository's address tables by inserting provinces, districts and local levels, then
 * reading the first list that each query emits. The repository comes from the Koin context that
 * the app starts, and tearDown stops that context afterwards. The whole test runs blocking on the
 * IO dispatcher, so every suspend call finishes before the next one starts.
 */
package com.dalrera.docscanner

import com.dalrera.docscanner.data.repository.databaseReppo.DbRepository
import com.dalrera.docscanner.domain.dbmodel.TblDistrict
import com.dalrera.docscanner.domain.dbmodel.TblLocalLevel
import com.dalrera.docscanner.domain.dbmodel.TblProvince
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbRepositoryTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun addressTablesListWhatWasInsertedByProvinceAndDistrict() = runBlocking(Dispatchers.IO) {
        val repository = GlobalContext.get().get<DbRepository>()
        // Opening the database first lets the clean-up that its creation starts finish before the rows go in.
        assertEquals(emptyList<TblProvince>(), repository.getAllProvince.first())
        // The one-second pause gives the clean-up described above time to finish before the
        // inserts begin.
        Thread.sleep(1000)
        repository.insert(TblProvince(1, "2", "Madhesh", null))
        repository.insert(TblProvince(2, "1", "Koshi", "कोशी"))
        repository.insert(TblDistrict(10, "Jhapa", null, "1"))
        repository.insert(TblDistrict(11, "Ilam", null, "1"))
        repository.insert(TblDistrict(20, "Saptari", null, "2"))
        repository.insert(TblLocalLevel(100, "100", "Mechinagar", null, 1, 10, 15, null))
        repository.insert(TblLocalLevel(101, "101", "Ilam", null, 1, 11, 12, null))
        // District 11 is inserted a second time under a new name, and the assertions below expect
        // only the new name, so the second insert replaces the first row.
        repository.insert(TblDistrict(11, "Ilam Bazar", null, "1"))

        // Koshi is expected first even though it was inserted second, so the order does not follow
        // insertion order.
        assertEquals(listOf("Koshi", "Madhesh"), repository.getAllProvince.first().map { it.state_name })
        // Only districts with state code "1" are listed, so Saptari is left out. Ilam Bazar comes
        // after Jhapa, which is not name order.
        assertEquals(listOf("Jhapa", "Ilam Bazar"), repository.getAllDistrictsInState("1").first().map { it.DistrictName })
        // Local levels are filtered by the numeric district id, here 10, and the result is
        // compared as whole rows.
        assertEquals(listOf(TblLocalLevel(100, "100", "Mechinagar", null, 1, 10, 15, null)),
            repository.getAllLocalLevelsInDistrict(10).first())
    }
}
