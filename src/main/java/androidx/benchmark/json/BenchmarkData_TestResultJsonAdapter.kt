/*
 * Converts a BenchmarkData.TestResult to and from a JSON object with ten keys. The first six keys
 * are required and reject JSON null. The last four are optional and may be null or absent.
 * fromJson matches each key against options, stores the value in a local and builds the TestResult
 * only after endObject, so missing required keys are found once the whole object is read. Nested
 * maps and the profiler output list go to adapters fetched from Moshi once per instance, so
 * element conversion is done by whatever adapters Moshi provides for those types. toJson writes
 * every key in the same order as options.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused", "DEPRECATION", "X_DEPRECATION_WARNING")
class BenchmarkData_TestResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenchmarkData.TestResult>() {
    /**
     * The position of each name is the number its branch matches in fromJson, so reordering or
     * inserting names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "params", 
        "className", "totalRunTimeNs", "metrics", "sampledMetrics", "warmupIterations", 
        "repeatIterations", "thermalThrottleSleepSeconds", "profilerOutputs")

    /**
     * The same string adapter reads and writes both "name" and "className".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        String::class.java), emptySet(), "params")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "totalRunTimeNs")

    private val mapOfStringSingleMetricResultAdapter:
            JsonAdapter<Map<String, BenchmarkData.TestResult.SingleMetricResult>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        BenchmarkData.TestResult.SingleMetricResult::class.java), emptySet(), "metrics")

    private val mapOfStringSampledMetricResultAdapter:
            JsonAdapter<Map<String, BenchmarkData.TestResult.SampledMetricResult>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        BenchmarkData.TestResult.SampledMetricResult::class.java), emptySet(), "sampledMetrics")

    /**
     * javaObjectType asks for the boxed type, whose adapter accepts JSON null, unlike the Int and
     * Long adapters used for required fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "warmupIterations")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "thermalThrottleSleepSeconds")

    private val nullableListOfProfilerOutputAdapter:
            JsonAdapter<List<BenchmarkData.TestResult.ProfilerOutput>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        BenchmarkData.TestResult.ProfilerOutput::class.java), emptySet(), "profilerOutputs")

    /**
     * 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for "BenchmarkData.TestResult"
     * and 1 for ')'.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult").append(')')
        }

    /**
     * Each required local starts as null and doubles as a "seen" flag. For example, {"name":"a"}
     * alone gets through the loop but then fails on params.
     */
    override fun fromJson(reader: JsonReader): BenchmarkData.TestResult {
        var name: String? = null
        var params: Map<String, String>? = null
        var className: String? = null
        var totalRunTimeNs: Long? = null
        var metrics: 
                Map<String, BenchmarkData.TestResult.SingleMetricResult>? = null 
        var sampledMetrics: 
                Map<String, BenchmarkData.TestResult.SampledMetricResult>? = null
        var warmupIterations: Int? = null
        var repeatIterations: Int? = null
        var thermalThrottleSleepSeconds: Long? = null
        var profilerOutputs: List<BenchmarkData.TestResult.ProfilerOutput>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Rejects a present but null value at once, naming the key, rather than
                    // waiting for the missing-property check.
                    name = stringAdapter
                        .fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }
                1 -> {
                    params = mapOfStringStringAdapter
                        .fromJson(reader) ?: throw unexpectedNull("params", "params", reader)
                }
                2 -> {
                    className = stringAdapter
                        .fromJson(reader) ?: throw unexpectedNull("className", "className",
                        reader)
                }
                3 -> {
                    totalRunTimeNs = longAdapter
                        .fromJson(reader) ?: throw unexpectedNull("totalRunTimeNs",
                        "totalRunTimeNs", reader)
                }
                4 -> {
                    metrics = mapOfStringSingleMetricResultAdapter
                        .fromJson(reader) ?: throw unexpectedNull("metrics", "metrics", reader)
                }
                5 -> {
                    sampledMetrics = mapOfStringSampledMetricResultAdapter
                        .fromJson(reader) ?: throw unexpectedNull("sampledMetrics",
                        "sampledMetrics", reader)
                }
                // No null check here: an explicit null is stored as is, and if the key was already
                // seen, it replaces the earlier number.
                6 -> {
                    warmupIterations = nullableIntAdapter.fromJson(reader)
                }
                7 -> {
                    repeatIterations = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    thermalThrottleSleepSeconds = nullableLongAdapter.fromJson(reader)
                }
                9 -> {
                    profilerOutputs = nullableListOfProfilerOutputAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader on the next name, so unknown keys,
                    // including nested objects or arrays, do not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the six required values can throw here. The four optional ones pass through as null
        // when their keys were absent.
        return BenchmarkData.TestResult(
            name = name ?: throw missingProperty("name", "name", reader),
            params = params ?: throw missingProperty("params", "params", reader),
            className = className ?: throw missingProperty("className", "className", reader),
            totalRunTimeNs = totalRunTimeNs ?: throw missingProperty("totalRunTimeNs",
                "totalRunTimeNs", reader),
            metrics = metrics ?: throw missingProperty("metrics", "metrics", reader),
            sampledMetrics = sampledMetrics ?: throw missingProperty("sampledMetrics",
                "sampledMetrics", reader),
            warmupIterations = warmupIterations,
            repeatIterations = repeatIterations,
            thermalThrottleSleepSeconds = thermalThrottleSleepSeconds,
            profilerOutputs = profilerOutputs
        )
    }

    /**
     * A null TestResult is refused with an exception; callers that may pass null need the nullSafe
     * wrapper the message names.
     */
    override fun toJson(writer: JsonWriter, value_: BenchmarkData.TestResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("params")
        mapOfStringStringAdapter.toJson(writer, value_.params)
        writer.name("className")
        stringAdapter.toJson(writer, value_.className)
        writer.name("totalRunTimeNs")
        longAdapter.toJson(writer, value_.totalRunTimeNs)
        writer.name("metrics")
        mapOfStringSingleMetricResultAdapter.toJson(writer, value_.metrics)
        writer.name("sampledMetrics")
        mapOfStringSampledMetricResultAdapter.toJson(writer, value_.sampledMetrics)
        // For a null optional value, the nullable adapter emits a JSON null. Whether the name and
        // null are kept in the output depends on the writer's serializeNulls setting.
        writer.name("warmupIterations")
        nullableIntAdapter.toJson(writer, value_.warmupIterations)
        writer.name("repeatIterations")
        nullableIntAdapter.toJson(writer, value_.repeatIterations)
        writer.name("thermalThrottleSleepSeconds")
        nullableLongAdapter.toJson(writer, value_.thermalThrottleSleepSeconds)
        writer.name("profilerOutputs")
        nullableListOfProfilerOutputAdapter.toJson(writer, value_.profilerOutputs)
        writer.endObject()
    }
}
