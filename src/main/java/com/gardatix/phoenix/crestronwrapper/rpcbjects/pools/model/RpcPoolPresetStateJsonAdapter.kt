/*
 * Maps RpcPoolPresetState to and from a JSON object with the keys PresetId and IsActive. Parsing
 * fills two nullable locals while it walks the object, and builds the state only when both keys
 * were present and non-null; writing emits both keys in that order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcPoolPresetStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcPoolPresetState>() {
    /**
     * Index 0 is PresetId and 1 is IsActive, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PresetId", "IsActive")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "isActive")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "poolPresetId")

    /**
     * 21 + 18 + 1 = 40 characters, within the initial capacity of 41.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RpcPoolPresetState").append(')')
    }

    override fun fromJson(reader: JsonReader): RpcPoolPresetState {
        var poolPresetId: String? = null
        var isActive: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"PresetId":"3","IsActive":true,"Extra":1}, index 0 stores "3", index 1 stores
            // true and -1 skips Extra.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> poolPresetId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'poolPresetId' was null at ${reader.path}")
                1 -> isActive = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isActive' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // An object such as {"PresetId":"3"} ends with isActive still null, so it throws "Required
        // property 'isActive' missing".
        return RpcPoolPresetState(
            poolPresetId = poolPresetId ?: throw JsonDataException("Required property 'poolPresetId' missing at ${reader.path}"),
            isActive = isActive ?: throw JsonDataException("Required property 'isActive' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcPoolPresetState?) {
        // Writing null throws; wrapping the adapter with nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PresetId")
        stringAdapter.toJson(writer, value.poolPresetId)
        writer.name("IsActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.endObject()
    }
}
