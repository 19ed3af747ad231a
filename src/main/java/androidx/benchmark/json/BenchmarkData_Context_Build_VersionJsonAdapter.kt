/*
 * Converts a BenchmarkData.Context.Build.Version to and from a JSON object with a string
 * "codename" and an int "sdk". fromJson collects each matched value into a local and builds the
 * Version only after endObject. toJson writes both keys in fixed order. The two value adapters are
 * looked up from Moshi once, at construction, and reused on every call.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused", "DEPRECATION", "X_DEPRECATION_WARNING")
class BenchmarkData_Context_Build_VersionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenchmarkData.Context.Build.Version>() {
    /**
     * Index 0 is "codename" and 1 is "sdk", and the when branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("codename", "sdk")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "codename")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sdk")

    /**
     * A capacity of 57 is the exact length: 21 for "GeneratedJsonAdapter(", 35 for the type name
     * and 1 for ')'.
     */
    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.Context.Build.Version").append(')')
        }

    override fun fromJson(reader: JsonReader): BenchmarkData.Context.Build.Version {
        var codename: String? = null
        var sdk: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    codename = stringAdapter.fromJson(reader) ?: throw unexpectedNull("codename",
                        "codename", reader)
                }
                1 -> {
                    sdk = intAdapter.fromJson(reader) ?: throw unexpectedNull("sdk", "sdk", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it fails to match, so both the name and
                    // its whole value are skipped before the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws missingProperty; a repeated key
        // keeps its last value.
        return BenchmarkData.Context.Build.Version(
            codename = codename ?: throw missingProperty("codename", "codename", reader),
            sdk = sdk ?: throw missingProperty("sdk", "sdk", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BenchmarkData.Context.Build.Version?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("codename")
        stringAdapter.toJson(writer, value_.codename)
        writer.name("sdk")
        intAdapter.toJson(writer, value_.sdk)
        writer.endObject()
    }
}
