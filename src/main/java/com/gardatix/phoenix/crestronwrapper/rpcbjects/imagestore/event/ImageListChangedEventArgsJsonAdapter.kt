/*
 * Converts ImageListChangedEventArgs to and from a JSON object keyed RemovedImageIds,
 * AddedOrUpdatedImages and ImageListRevstamp. The three delegate adapters are fetched from Moshi
 * once, at construction, and serve both directions. Reading fills nullable locals and builds the
 * object after the closing brace; writing emits the keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageMetadata
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ImageListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<ImageListChangedEventArgs>() {
    override fun toString(): String = "GeneratedJsonAdapter(ImageListChangedEventArgs)"
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list means changing the when branches too.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("RemovedImageIds", "AddedOrUpdatedImages", "ImageListRevstamp")
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java, emptySet(),
            "removedLoadIds")
    private val nullableListOfRpcImageMetadataAdapter:
            JsonAdapter<List<RpcImageMetadata>?> = moshi.adapter<List<RpcImageMetadata>?>(Types.newParameterizedType(List::class.java,
            RpcImageMetadata::class.java), emptySet(), "addedOrUpdatedLoads")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "loadListRevstamp")

    override fun fromJson(reader: JsonReader): ImageListChangedEventArgs {
        var removedLoadIds: IntArray? = null
        var addedOrUpdatedLoads: List<RpcImageMetadata>? = null
        // Kept nullable so that, after the loop, null means the key never appeared; the two
        // collection locals need no such check since null is allowed for them.
        var loadListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a key seen twice overwrites the earlier value, so
            // the last one wins.
            when (reader.selectName(options)) {
                0 -> removedLoadIds = nullableIntArrayAdapter.fromJson(reader)
                1 -> addedOrUpdatedLoads = nullableListOfRpcImageMetadataAdapter.fromJson(reader)
                2 -> loadListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'loadListRevstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader on the next name, so extra keys
                    // are ignored rather than causing a failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing ImageListRevstamp fails here, while absent RemovedImageIds or
        // AddedOrUpdatedImages simply become null.
        return ImageListChangedEventArgs(
                removedLoadIds = removedLoadIds,
                addedOrUpdatedLoads = addedOrUpdatedLoads,
                loadListRevstamp = loadListRevstamp ?: throw JsonDataException("Required property 'loadListRevstamp' missing at ${reader.path}")
        )
    }

    /**
     * Requires a non-null value; callers that may hold null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ImageListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("RemovedImageIds")
        nullableIntArrayAdapter.toJson(writer, value.removedLoadIds)
        writer.name("AddedOrUpdatedImages")
        nullableListOfRpcImageMetadataAdapter.toJson(writer, value.addedOrUpdatedLoads)
        writer.name("ImageListRevstamp")
        longAdapter.toJson(writer, value.loadListRevstamp)
        writer.endObject()
    }
}
