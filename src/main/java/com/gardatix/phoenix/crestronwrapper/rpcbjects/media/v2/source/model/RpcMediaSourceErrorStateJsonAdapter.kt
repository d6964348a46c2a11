/*
 * Converts RpcMediaSourceErrorState to and from a JSON object with keys "Error" and "ErrorArgs".
 * The enum adapter and a List<String> adapter are resolved from the given Moshi at construction.
 * fromJson collects keys into nullable locals before building the object, so key order does not
 * matter. Only Error is required: an absent or null Error throws JsonDataException, while
 * ErrorArgs simply stays null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSourceErrorStateJsonAdapter(moshi: Moshi) :
        JsonAdapter<RpcMediaSourceErrorState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Error", "ErrorArgs")
    private val rpcMediaSourceErrorStateTypeAdapter: JsonAdapter<RpcMediaSourceErrorStateType> =
            moshi.adapter(RpcMediaSourceErrorStateType::class.java, emptySet(), "error")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "errorArgs")

    override fun fromJson(reader: JsonReader): RpcMediaSourceErrorState {
        var error: RpcMediaSourceErrorStateType? = null
        var errorArgs: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error strings go through Moshi's enum adapter, so only "None" and "Offline" are
                // accepted. A value such as "Degraded" throws JsonDataException.
                0 -> error = rpcMediaSourceErrorStateTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'error' was null at ${reader.path}")
                // Unlike the Error branch, there is no null check here, so an explicit null and an
                // absent key both leave errorArgs null.
                1 -> errorArgs = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcMediaSourceErrorState(
                error = error ?: throw JsonDataException("Required property 'error' missing at ${reader.path}"),
                errorArgs = errorArgs
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSourceErrorState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Error")
        rpcMediaSourceErrorStateTypeAdapter.toJson(writer, value.error)
        // ErrorArgs is written even when null. Whether that null entry appears in the output
        // depends on the JsonWriter's serializeNulls setting.
        writer.name("ErrorArgs")
        nullableListOfStringAdapter.toJson(writer, value.errorArgs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"RpcMediaSourceErrorState"})"
}
