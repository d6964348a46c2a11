/*
 * Reads and writes an RpcTimestamps as a JSON object whose only known key, "Timestamps", holds an
 * Int-to-String map. The map itself goes through an adapter that Moshi resolves for that
 * parameterized type. fromJson skips every other key, and a missing key leaves timestamps null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcTimestampsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcTimestamps>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Timestamps")

    private val nullableMapOfIntStringAdapter: JsonAdapter<Map<Int, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, String::class.java), emptySet<Annotation>(), "timestamps")

    override fun toString(): String = "GeneratedJsonAdapter(RpcTimestamps)"

    override fun fromJson(reader: JsonReader): RpcTimestamps {
        var timestamps: Map<Int, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "Timestamps", the only entry in options, and -1 for any
            // other name; if the key appears twice, the last value wins.
            when (reader.selectName(options)) {
                0 -> timestamps = nullableMapOfIntStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcTimestamps(
                timestamps = timestamps
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcTimestamps?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Timestamps")
        // The key is written even when timestamps is null, and the map adapter decides how that
        // null is emitted.
        nullableMapOfIntStringAdapter.toJson(writer, value.timestamps)
        writer.endObject()
    }
}
