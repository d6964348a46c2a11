/*
 * Converts MediaPresetChangedEventArgs to and from a JSON object with PascalCase keys. The
 * constructor asks the given Moshi for one delegate adapter per property type, and both fromJson
 * and toJson pass each field's value through its delegate. Reading matches keys against options by
 * index, so key order in the input does not matter and unknown keys are skipped. PresetGroupId is
 * required, and the other three fields stay null when their keys are missing.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPreset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MediaPresetChangedEventArgsJsonAdapter(moshi: Moshi): JsonAdapter<MediaPresetChangedEventArgs>() {
    /**
     * selectName returns a position in this list, so the when branches 0 to 3 in fromJson depend
     * on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "PresetGroupId", "RemovedPresetIds", "AddedOrUpdatedPresets", "UpdatedPresetLists")
        private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "presetGroupId")
        private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
            moshi.adapter<IntArray?>(IntArray::class.java, emptySet(), "removedPresetIds")
        /**
         * Types.newParameterizedType builds the List<RpcMediaPreset> type at runtime, because a
         * class literal alone cannot carry the element type.
         */
        private val nullableListOfRpcMediaPresetAdapter: JsonAdapter<List<RpcMediaPreset>?> =
            moshi.adapter<List<RpcMediaPreset>?>(Types.newParameterizedType(List::class.java,
                RpcMediaPreset::class.java), emptySet(), "addedOrUpdatedPresets")
        private val nullableListOfMediaPresetListUpdateAdapter: JsonAdapter<List<MediaPresetListUpdate>?> =
            moshi.adapter<List<MediaPresetListUpdate>?>(Types.newParameterizedType(List::class.java,
                MediaPresetListUpdate::class.java), emptySet(), "updatedPresetLists")

    override fun fromJson(reader: JsonReader): MediaPresetChangedEventArgs {
        // These locals are nullable so that a key never seen can be told apart from a value that
        // was read; presetGroupId is checked after the loop.
        var presetGroupId: Int? = null
        var removedPresetIds: IntArray? = null
        var addedOrUpdatedPresets: List<RpcMediaPreset>? = null
        var updatedPresetLists: List<MediaPresetListUpdate>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, while a missing key is rejected at
                // construction below; both messages include reader.path.
                0 -> presetGroupId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'presetGroupId' was null at ${reader.path}")
                // For the nullable fields, an explicit null and an absent key end the same way, as
                // null.
                1 -> removedPresetIds = nullableIntArrayAdapter.fromJson(reader)
                2 -> addedOrUpdatedPresets = nullableListOfRpcMediaPresetAdapter.fromJson(reader)
                3 -> updatedPresetLists = nullableListOfMediaPresetListUpdateAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    // selectName does not consume an unmatched name, so both the name and its
                    // value must be skipped before the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each branch overwrites its local, so a repeated key keeps its last value; for example,
        // PresetGroupId 3 then 7 yields presetGroupId 7.
        return MediaPresetChangedEventArgs(
            presetGroupId = presetGroupId ?: throw JsonDataException("Required property 'presetGroupId' missing at ${reader.path}"),
            removedPresetIds = removedPresetIds,
            addedOrUpdatedPresets = addedOrUpdatedPresets,
            updatedPresetLists = updatedPresetLists
        )
    }

    /**
     * All four names are written in a fixed order, and each value, null included, is handed to its
     * delegate unchanged.
     */
    override fun toJson(writer: JsonWriter, value: MediaPresetChangedEventArgs?) {
        if (value == null) {
            // A null top-level value fails here instead of producing JSON null; callers that need
            // null output must use this adapter through nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PresetGroupId")
        intAdapter.toJson(writer, value.presetGroupId)
        writer.name("RemovedPresetIds")
        nullableIntArrayAdapter.toJson(writer, value.removedPresetIds)
        writer.name("AddedOrUpdatedPresets")
        nullableListOfRpcMediaPresetAdapter.toJson(writer, value.addedOrUpdatedPresets)
        writer.name("UpdatedPresetLists")
        nullableListOfMediaPresetListUpdateAdapter.toJson(writer, value.updatedPresetLists)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(MediaPresetChangedEventArgs)"
}
