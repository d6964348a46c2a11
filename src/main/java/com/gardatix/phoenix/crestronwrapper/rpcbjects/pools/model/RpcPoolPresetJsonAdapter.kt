/*
 * Reads and writes RpcPoolPreset as a JSON object with the keys Id, Name, SupportsIsActive and
 * SupportsToggle. fromJson collects each matched key in a nullable local and constructs the preset
 * only after the object closes, so every key is required and none may be null. toJson writes the
 * same four keys in the same order. A String adapter and a primitive Boolean adapter from Moshi do
 * the per-value work.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcPoolPresetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcPoolPreset>() {
    /**
     * Indices 0 to 3 here are the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "SupportsIsActive", "SupportsToggle")

    /**
     * javaPrimitiveType asks Moshi for the boolean adapter, which both flags share.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "supportsIsActive")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * 21 + 13 + 1 = 35 characters, which fit the initial capacity of 36.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RpcPoolPreset").append(')')
    }

    override fun fromJson(reader: JsonReader): RpcPoolPreset {
        var id: String? = null
        var name: String? = null
        var supportsIsActive: Boolean? = null
        var supportsToggle: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                2 -> supportsIsActive = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'supportsIsActive' was null at ${reader.path}")
                3 -> supportsToggle = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'supportsToggle' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, so an object without SupportsToggle throws
        // "Required property 'supportsToggle' missing".
        return RpcPoolPreset(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            supportsIsActive = supportsIsActive ?: throw JsonDataException("Required property 'supportsIsActive' missing at ${reader.path}"),
            supportsToggle = supportsToggle ?: throw JsonDataException("Required property 'supportsToggle' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcPoolPreset?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("SupportsIsActive")
        booleanAdapter.toJson(writer, value.supportsIsActive)
        writer.name("SupportsToggle")
        booleanAdapter.toJson(writer, value.supportsToggle)
        writer.endObject()
    }
}
