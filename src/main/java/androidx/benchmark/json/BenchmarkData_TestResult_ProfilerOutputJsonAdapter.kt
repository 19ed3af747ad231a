/*
 * Converts a BenchmarkData.TestResult.ProfilerOutput to and from a JSON object with three required
 * keys: "type", "label" and "filename". The type goes through Moshi's adapter for
 * ProfilerOutput.Type. One string adapter serves both label and filename. fromJson gathers values
 * into locals and throws if any key is null or never seen. toJson writes the keys in the same
 * order as options.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused", "DEPRECATION", "X_DEPRECATION_WARNING")
class BenchmarkData_TestResult_ProfilerOutputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenchmarkData.TestResult.ProfilerOutput>() {
    /**
     * Indices 0, 1 and 2 line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "label", "filename")

    /**
     * Whatever JSON form Moshi's adapter for Type reads and writes is what "type" holds here.
     */
    private val typeAdapter: JsonAdapter<BenchmarkData.TestResult.ProfilerOutput.Type> =
        moshi.adapter(BenchmarkData.TestResult.ProfilerOutput.Type::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")

    /**
     * 61 is the exact length: 21 for "GeneratedJsonAdapter(", 39 for the nested type name and 1
     * for ')'.
     */
    override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult.ProfilerOutput")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): BenchmarkData.TestResult.ProfilerOutput {
        var type:
                BenchmarkData.TestResult.ProfilerOutput.Type? = null
        var label: String? = null
        var filename: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter
                        .fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                }
                1 -> {
                    label = stringAdapter
                        .fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
                }
                2 -> {
                    filename = stringAdapter
                        .fromJson(reader) ?: throw unexpectedNull("filename", "filename", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name and its value are both dropped, so extra keys are
                    // ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input reaches here as null and throws missingProperty naming it.
        return BenchmarkData.TestResult.ProfilerOutput(
            type = type ?: throw missingProperty("type", "type", reader),
            label = label ?: throw missingProperty("label", "label", reader),
            filename = filename ?: throw missingProperty("filename", "filename", reader)
        )
    }

    /**
     * A null ProfilerOutput throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BenchmarkData.TestResult.ProfilerOutput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("filename")
        stringAdapter.toJson(writer, value_.filename)
        writer.endObject()
    }
}
