/*
 * Reads and writes RpcMediaSmartObjectSourceUpdateList as a JSON object with a single key,
 * SourceUpdates. That key's array goes to a list adapter that Moshi resolves for
 * RpcMediaSmartObjectSourceUpdate elements.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [RpcMediaSmartObjectSourceUpdateList].
 */
class RpcMediaSmartObjectSourceUpdateListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSmartObjectSourceUpdateList>() {

    private val options: JsonReader.Options = JsonReader.Options.of("SourceUpdates")

    /**
     * Resolving this list adapter also resolves the element adapter. As a result, each array entry
     * must carry the required Id, IsRecording and PlayerState, or the whole read fails.
     */
    private val nullableListOfRpcMediaSmartObjectSourceUpdateAdapter: JsonAdapter<List<RpcMediaSmartObjectSourceUpdate>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaSmartObjectSourceUpdate::class.java), emptySet(), "sourceUpdates")

    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectSourceUpdateList {
        var sourceUpdates: List<RpcMediaSmartObjectSourceUpdate>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceUpdates = nullableListOfRpcMediaSmartObjectSourceUpdateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The property is optional: an object without SourceUpdates, or with it set to null,
        // yields sourceUpdates = null. If the key appears twice, the last value is kept.
        return RpcMediaSmartObjectSourceUpdateList(
                sourceUpdates = sourceUpdates
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectSourceUpdateList?) {
        // Null is refused rather than written, so nullable uses need nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SourceUpdates")
        nullableListOfRpcMediaSmartObjectSourceUpdateAdapter.toJson(writer, value.sourceUpdates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectSourceUpdateList)"
}
