/*
 * Maps RpcMediaPresetList to and from a JSON object with the keys SetOfProviderIds, Presets and
 * PresetListRevstamp. The lists are parsed through adapters built for the parameterized types
 * List<String> and List<RpcMediaPreset>, so each preset element goes through the adapter Moshi
 * resolves for RpcMediaPreset. Only the revstamp is required. Either list may be missing or null
 * and comes back as null, which differs from an empty list.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class RpcMediaPresetListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaPresetList>() {
    /**
     * Indices 0 to 2 follow this order and must stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "SetOfProviderIds",
        "Presets",
        "PresetListRevstamp"
    )

    /**
     * Types.newParameterizedType keeps the element type, which a raw List class would lose to
     * erasure.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "setOfProviderIds")

    private val nullableListOfRpcMediaPresetAdapter: JsonAdapter<List<RpcMediaPreset>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RpcMediaPreset::class.java), emptySet(), "presets")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "presetListRevstamp")

    override fun fromJson(reader: JsonReader): RpcMediaPresetList {
        var setOfProviderIds: List<String>? = null
        var presets: List<RpcMediaPreset>? = null
        var presetListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> setOfProviderIds = nullableListOfStringAdapter.fromJson(reader)
                1 -> presets = nullableListOfRpcMediaPresetAdapter.fromJson(reader)
                // A JSON null revstamp is rejected here. An absent revstamp is rejected when the
                // result is built.
                2 -> presetListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'presetListRevstamp' was null at ${reader.path}")
            }
        }
        reader.endObject()
        return RpcMediaPresetList(
            setOfProviderIds = setOfProviderIds,
            presets = presets,
            presetListRevstamp = presetListRevstamp ?: throw JsonDataException("Required property 'presetListRevstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaPresetList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SetOfProviderIds")
        // A null list is written as a null value rather than as an empty array.
        nullableListOfStringAdapter.toJson(writer, value.setOfProviderIds)
        writer.name("Presets")
        nullableListOfRpcMediaPresetAdapter.toJson(writer, value.presets)
        writer.name("PresetListRevstamp")
        longAdapter.toJson(writer, value.presetListRevstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaPresetList)"
}
