/*
 * Converts an RpcMediaSmartObjectGroupUpdateList to and from a JSON object whose only recognised
 * key is "GroupUpdates". The list contents are handed to a Moshi list adapter that is built once
 * in the constructor and reused for both reading and writing. Reading matches names by option
 * index and skips everything else, so extra fields in the input are tolerated.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectGroupUpdateListJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RpcMediaSmartObjectGroupUpdateList>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "GroupUpdates"
    )
    /**
     * The third argument to moshi.adapter is a field name that Moshi uses only in error messages,
     * which is why it reads "groups" while the JSON key is "GroupUpdates".
     */
    private val nullableListOfRpcMediaSmartObjectGroupUpdateAdapter:
            JsonAdapter<List<RpcMediaSmartObjectGroupUpdate>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RpcMediaSmartObjectGroupUpdate::class.java), emptySet(), "groups")

    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectGroupUpdateList {
        // This stays null when the key is missing or holds JSON null, so the returned object can
        // carry null groups.
        var groups: List<RpcMediaSmartObjectGroupUpdate>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "GroupUpdates", which is the only option, and -1 for any
            // other name.
            when (reader.selectName(options)) {
                0 -> groups = nullableListOfRpcMediaSmartObjectGroupUpdateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcMediaSmartObjectGroupUpdateList(
                groups
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectGroupUpdateList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("GroupUpdates")
        // The key is always written, even when groups is null.
        nullableListOfRpcMediaSmartObjectGroupUpdateAdapter.toJson(writer, value.groups)
        writer.endObject()
    }

    override fun toString(): String =
            "GeneratedJsonAdapter(RpcMediaSmartObjectGroupUpdateList)"
}
