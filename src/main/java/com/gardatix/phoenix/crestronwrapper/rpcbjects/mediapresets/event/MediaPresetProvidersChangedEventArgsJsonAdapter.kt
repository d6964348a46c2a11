/*
 * Converts MediaPresetProvidersChangedEventArgs between JSON and objects with Moshi. Both fields
 * are optional, so an empty JSON object yields an instance whose two lists are both null. Each key
 * is decoded by a child adapter created once from the Moshi instance passed to the constructor.
 * fromJson also accepts keys it does not know, while toJson writes the two known keys in the same
 * fixed order as the options table.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MediaPresetProvidersChangedEventArgsJsonAdapter(moshi: Moshi) :
    JsonAdapter<MediaPresetProvidersChangedEventArgs>() {

    /**
     * The indices 0 and 1 returned by selectName follow this order, and the when branches in
     * fromJson rely on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("RemovedPresetProviderIds", "AddedOrUpdatedPresetProviders")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "removedPresetProviderIds")

    /**
     * Decoding each list element is left to whatever adapter the Moshi instance resolves for
     * RpcMediaPresetProvider.
     */
    private val nullableListOfRpcMediaPresetProviderAdapter: JsonAdapter<List<RpcMediaPresetProvider>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, RpcMediaPresetProvider::class.java), emptySet(), "addedOrUpdatedPresetProviders")

    override fun toString(): String = "GeneratedJsonAdapter(MediaPresetProvidersChangedEventArgs)"

    override fun fromJson(reader: JsonReader): MediaPresetProvidersChangedEventArgs {
        var removedPresetProviderIds: List<String>? = null
        var addedOrUpdatedPresetProviders: List<RpcMediaPresetProvider>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key appears more than once, its last value wins, because each branch
            // overwrites the local variable.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value is needed because selectName does not
                    // consume an unmatched name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> removedPresetProviderIds = nullableListOfStringAdapter.fromJson(reader)
                1 -> addedOrUpdatedPresetProviders = nullableListOfRpcMediaPresetProviderAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Since no property is required, a missing key never raises an error here and simply
        // leaves that field null.
        return MediaPresetProvidersChangedEventArgs(
            removedPresetProviderIds = removedPresetProviderIds,
            addedOrUpdatedPresetProviders = addedOrUpdatedPresetProviders
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaPresetProvidersChangedEventArgs?) {
        // A null top-level value is rejected, so callers that may write null must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedPresetProviderIds")
        nullableListOfStringAdapter.toJson(writer, value.removedPresetProviderIds)
        writer.name("AddedOrUpdatedPresetProviders")
        nullableListOfRpcMediaPresetProviderAdapter.toJson(writer, value.addedOrUpdatedPresetProviders)
        writer.endObject()
    }
}
