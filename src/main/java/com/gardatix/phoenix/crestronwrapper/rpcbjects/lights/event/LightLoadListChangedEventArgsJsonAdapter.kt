/*
 * Converts LightLoadListChangedEventArgs to and from a JSON object keyed "RemovedLoadIds",
 * "AddedOrUpdatedLoads" and "LoadListRevstamp". Each value is handled by an adapter that Moshi
 * supplies at construction. Reading gathers the fields into nullable locals in whatever order they
 * arrive, then builds the object after the JSON object closes. Writing emits all three keys in a
 * fixed order. The two list fields may be absent or null, but the revstamp must be present and
 * non-null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoad
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LightLoadListChangedEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LightLoadListChangedEventArgs>() {
    /**
     * The order of these names sets the index that selectName returns: 0 for removed ids, 1 for
     * loads and 2 for the revstamp, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedLoadIds",
            "AddedOrUpdatedLoads", "LoadListRevstamp")

    private val removedLoadIdsAdapter: JsonAdapter<IntArray?> =
            moshi.adapter(IntArray::class.java, emptySet(), "removedLoadIds")

    private val addedOrUpdatedLoadsAdapter: JsonAdapter<List<RpcLightLoad>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcLightLoad::class.java),
            emptySet(), "addedOrUpdatedLoads")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "loadListRevstamp")

    override fun fromJson(reader: JsonReader): LightLoadListChangedEventArgs? {
        var removedLoadIds: IntArray? = null
        var addedOrUpdatedLoads: List<RpcLightLoad>? = null
        // Nullable so that a key that never appeared can be detected after the loop and reported
        // as missing.
        var loadListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> removedLoadIds = removedLoadIdsAdapter.fromJson(reader)
                1 -> addedOrUpdatedLoads = addedOrUpdatedLoadsAdapter.fromJson(reader)
                // A JSON null for the revstamp fails here with the current path, while a key that
                // never appears fails only when the object is built below.
                2 -> loadListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'loadListRevstamp' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The two list fields are passed through as null when their keys were absent or held null.
        return LightLoadListChangedEventArgs(
                removedLoadIds = removedLoadIds,
                addedOrUpdatedLoads = addedOrUpdatedLoads,
                loadListRevstamp = loadListRevstamp ?: throw JsonDataException(
                        "Required property 'loadListRevstamp' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: LightLoadListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedLoadIds")
        removedLoadIdsAdapter.toJson(writer, value.removedLoadIds)
        writer.name("AddedOrUpdatedLoads")
        addedOrUpdatedLoadsAdapter.toJson(writer, value.addedOrUpdatedLoads)
        writer.name("LoadListRevstamp")
        longAdapter.toJson(writer, value.loadListRevstamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LightLoadListChangedEventArgs)"
    }
}
