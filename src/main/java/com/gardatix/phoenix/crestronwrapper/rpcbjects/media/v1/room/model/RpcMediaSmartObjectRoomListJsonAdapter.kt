/*
 * Converts between the object that wraps a "Rooms" array and an RpcMediaSmartObjectRoomList.
 * fromJson keeps only the "Rooms" key and skips every other key. Each array element goes through
 * the adapter Moshi supplies for RpcMediaSmartObjectRoom, so one bad room fails the whole read. A
 * missing or null "Rooms" gives a null list, and toJson writes the single key back.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectRoomListJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaSmartObjectRoomList>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Rooms")

    /**
     * The List type is parameterized with the room class so that Moshi picks the room adapter for
     * each element. The adapter is resolved once here and reused on every call.
     */
    private val nullableListOfRpcMediaSmartObjectRoomAdapter: JsonAdapter<List<RpcMediaSmartObjectRoom>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaSmartObjectRoom::class.java
            ), emptySet(), "rooms"
        )

    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectRoomList {
        var rooms: List<RpcMediaSmartObjectRoom>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "Rooms" appears twice, the second array replaces the first.
                0 -> rooms = nullableListOfRpcMediaSmartObjectRoomAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed as a name and value pair so that the loop stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcMediaSmartObjectRoomList(rooms = rooms)
    }

    /**
     * A null wrapper throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectRoomList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Rooms")
        // With serializeNulls off, a null rooms list drops the "Rooms" key, so the output is {}.
        nullableListOfRpcMediaSmartObjectRoomAdapter.toJson(writer, value.rooms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectRoomList)"
}
