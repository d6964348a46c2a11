/*
 * Converts a media preset list update between JSON and MediaPresetListUpdate using Moshi. fromJson
 * walks the object key by key, hands each known key to the matching child adapter and builds the
 * object once the object ends. toJson writes the three keys back in a fixed order through the same
 * child adapters. Only the revision stamp is required; both lists may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MediaPresetListUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<MediaPresetListUpdate>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("SetOfProviderIds", "NewOrderOfPresetIds", "PresetListRevstamp")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "setOfProviderIds")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
        moshi.adapter(IntArray::class.java, emptySet(), "newOrderOfPresetIds")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "presetListRevstamp")

    override fun toString(): String = "GeneratedJsonAdapter(MediaPresetListUpdate)"

    override fun fromJson(reader: JsonReader): MediaPresetListUpdate {
        var setOfProviderIds: List<String>? = null
        var newOrderOfPresetIds: IntArray? = null
        var presetListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value, because each branch simply reassigns
            // the local variable.
            when (reader.selectName(options)) {
                -1 -> {
                    // For unknown keys, selectName gives -1 and leaves the name unread, so the
                    // name and then its value must both be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> setOfProviderIds = nullableListOfStringAdapter.fromJson(reader)
                1 -> newOrderOfPresetIds = nullableIntArrayAdapter.fromJson(reader)
                2 -> {
                    presetListRevstamp = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'presetListRevstamp' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        // Example: {"PresetListRevstamp":5,"Other":1} yields revstamp 5 with both lists null; an
        // object without PresetListRevstamp throws JsonDataException here.
        return MediaPresetListUpdate(
            setOfProviderIds = setOfProviderIds,
            newOrderOfPresetIds = newOrderOfPresetIds,
            presetListRevstamp = presetListRevstamp
                ?: throw JsonDataException("Required property 'presetListRevstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaPresetListUpdate?) {
        // A null top-level value is rejected here, so callers that need to write null have to wrap
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SetOfProviderIds")
        nullableListOfStringAdapter.toJson(writer, value.setOfProviderIds)
        writer.name("NewOrderOfPresetIds")
        nullableIntArrayAdapter.toJson(writer, value.newOrderOfPresetIds)
        writer.name("PresetListRevstamp")
        longAdapter.toJson(writer, value.presetListRevstamp)
        writer.endObject()
    }
}
