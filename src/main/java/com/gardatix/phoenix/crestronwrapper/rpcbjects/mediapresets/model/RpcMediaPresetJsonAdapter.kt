/*
 * Reads and writes RpcMediaPreset as a JSON object with eight PascalCase keys. One Int adapter
 * serves the two numeric fields and one nullable String adapter serves the six text fields.
 * fromJson collects values in nullable locals while scanning keys in any order, and only after
 * endObject does it check that Id and PresetGroupId were present. toJson writes all eight names in
 * declaration order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class RpcMediaPresetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaPreset>() {
    /**
     * Each name's index is its position in this list and matches the branches 0 to 7 in fromJson.
     * Reordering the list without changing those branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "PresetGroupId",
        "ProviderId",
        "ProviderStationId",
        "StationTunerValue",
        "StationCallLetters",
        "StationName",
        "StationImageKey"
    )

    /**
     * Shared by id and presetGroupId, since both are plain Int values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    /**
     * One adapter serves all six string properties because they share the type String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "providerId")

    override fun fromJson(reader: JsonReader): RpcMediaPreset {
        var id: Int? = null
        var presetGroupId: Int? = null
        var providerId: String? = null
        var providerStationId: String? = null
        var stationTunerValue: String? = null
        var stationCallLetters: String? = null
        var stationName: String? = null
        var stationImageKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> presetGroupId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'presetGroupId' was null at ${reader.path}")
                // The string fields accept JSON null and leave the local as null, the same result
                // as when the key is absent.
                2 -> providerId = nullableStringAdapter.fromJson(reader)
                3 -> providerStationId = nullableStringAdapter.fromJson(reader)
                4 -> stationTunerValue = nullableStringAdapter.fromJson(reader)
                5 -> stationCallLetters = nullableStringAdapter.fromJson(reader)
                6 -> stationName = nullableStringAdapter.fromJson(reader)
                7 -> stationImageKey = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The required checks run after endObject, so an input such as {"Id":5} fails on
        // presetGroupId and reports the reader's path after the object.
        return RpcMediaPreset(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            presetGroupId = presetGroupId ?: throw JsonDataException("Required property 'presetGroupId' missing at ${reader.path}"),
            providerId = providerId,
            providerStationId = providerStationId,
            stationTunerValue = stationTunerValue,
            stationCallLetters = stationCallLetters,
            stationName = stationName,
            stationImageKey = stationImageKey
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaPreset?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("PresetGroupId")
        intAdapter.toJson(writer, value.presetGroupId)
        writer.name("ProviderId")
        // A null string is written as a JSON null value, and the writer's serializeNulls setting
        // decides whether that name is kept.
        nullableStringAdapter.toJson(writer, value.providerId)
        writer.name("ProviderStationId")
        nullableStringAdapter.toJson(writer, value.providerStationId)
        writer.name("StationTunerValue")
        nullableStringAdapter.toJson(writer, value.stationTunerValue)
        writer.name("StationCallLetters")
        nullableStringAdapter.toJson(writer, value.stationCallLetters)
        writer.name("StationName")
        nullableStringAdapter.toJson(writer, value.stationName)
        writer.name("StationImageKey")
        nullableStringAdapter.toJson(writer, value.stationImageKey)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaPreset)"
}
