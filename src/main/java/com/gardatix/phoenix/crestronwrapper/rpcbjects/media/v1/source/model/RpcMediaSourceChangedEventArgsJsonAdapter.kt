/*
 * Reads and writes RpcMediaSourceChangedEventArgs as an object with one lowercase key,
 * sourceChanges, holding a two-level map. The whole nested map passes through a single adapter
 * built from the parameterized type. Its shape therefore follows Moshi's standard map and object
 * handling.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [RpcMediaSourceChangedEventArgs].
 */
class RpcMediaSourceChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSourceChangedEventArgs>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sourceChanges")

    /**
     * Outer JSON keys are strings converted to Int, so {"3": {...}} gives key 3 and a non-numeric
     * key fails the read. Inner values use Moshi's Any adapter, so a number such as 5 comes back
     * as the Double 5.0.
     */
    private val nullableMapOfIntMapOfStringNullableAnyAdapter: JsonAdapter<Map<Int, Map<String, Any?>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(), "sourceChanges")

    override fun fromJson(reader: JsonReader): RpcMediaSourceChangedEventArgs {
        var sourceChanges: Map<Int, Map<String, Any?>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceChanges = nullableMapOfIntMapOfStringNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or null sourceChanges yields null rather than an empty map.
        return RpcMediaSourceChangedEventArgs(
                sourceChanges = sourceChanges
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSourceChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceChanges")
        nullableMapOfIntMapOfStringNullableAnyAdapter.toJson(writer, value.sourceChanges)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSourceChangedEventArgs)"
}
