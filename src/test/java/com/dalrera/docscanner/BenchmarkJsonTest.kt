/*
 * Round-trips androidx.benchmark JSON models through their generated Moshi adapters, all built
 * from one plain Moshi instance. One test writes a full TestResult and reads it back as an equal
 * object. The other test checks that a Version is read by field name whatever the order and that
 * an unknown field is skipped. It also checks that a missing or null required field raises
 * JsonDataException.
 */
package com.dalrera.docscanner

import androidx.benchmark.json.BenchmarkData
import androidx.benchmark.json.BenchmarkData_Context_Build_VersionJsonAdapter
import androidx.benchmark.json.BenchmarkData_TestResultJsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BenchmarkJsonTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun testResultsAreWrittenAndReadBackWithTheirProfilerOutputs() {
        val result = BenchmarkData.TestResult(
            "scroll", mapOf("size" to "10"), "com.example.ScrollBenchmark", 1_500L,
            mapOf("timeNs" to BenchmarkData.TestResult.SingleMetricResult(1.0, 2.0, 3.0, 0.5, listOf(1.0, 2.0, 3.0))),
            emptyMap(), 5, 20, null,
            listOf(BenchmarkData.TestResult.ProfilerOutput(BenchmarkData.TestResult.ProfilerOutput.Type.MethodTrace, "trace", "scroll.trace"))
        )
        val adapter = BenchmarkData_TestResultJsonAdapter(moshi)
        val json = adapter.toJson(result)
        assertEquals(result, adapter.fromJson(json))
        // The enum is written by its constant name, so renaming a ProfilerOutput.Type constant
        // would change the stored JSON.
        assertEquals(true, json.contains("\"type\":\"MethodTrace\""))
    }

    @Test
    fun versionsAreReadByNameAndAMissingOneIsRefused() {
        val adapter = BenchmarkData_Context_Build_VersionJsonAdapter(moshi)
        assertEquals(BenchmarkData.Context.Build.Version("REL", 35), adapter.fromJson("""{"sdk":35,"extra":1,"codename":"REL"}"""))
        // Output order is codename and then sdk, the reverse of the input above, so the written
        // order is set by the adapter and not by the input.
        assertEquals("""{"codename":"REL","sdk":35}""", adapter.toJson(BenchmarkData.Context.Build.Version("REL", 35)))
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"codename":"REL"}""") }
        assertThrows(JsonDataException::class.java) { BenchmarkData_TestResultJsonAdapter(moshi).fromJson("""{"name":null}""") }
    }
}
