/*
 * Reads and writes the room update list object by hand. fromJson scans the object for its single
 * RoomUpdates key and hands the value to a list adapter obtained from Moshi, which converts each
 * element. toJson writes that same key back. A missing or null RoomUpdates gives a null rooms
 * field rather than an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectRoomUpdateListJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaSmartObjectRoomUpdateList>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "RoomUpdates"
    )

    /**
     * Element conversion goes to whatever adapter Moshi resolves for
     * RpcMediaSmartObjectRoomUpdate; the last argument names the property in Moshi's lookup error
     * messages.
     */
    private val nullableListOfRpcMediaSmartObjectRoomUpdateAdapter:
            JsonAdapter<List<RpcMediaSmartObjectRoomUpdate>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaSmartObjectRoomUpdate::class.java
            ),
            emptySet(),
            "rooms"
        )

    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectRoomUpdateList {
        var rooms: List<RpcMediaSmartObjectRoomUpdate>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate RoomUpdates key replaces the list read earlier.
                0 -> rooms = nullableListOfRpcMediaSmartObjectRoomUpdateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcMediaSmartObjectRoomUpdateList(
            rooms = rooms
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectRoomUpdateList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RoomUpdates")
        // A null rooms list is still written under its key, relying on Moshi's collection adapter
        // to output JSON null.
        nullableListOfRpcMediaSmartObjectRoomUpdateAdapter.toJson(writer, value.rooms)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaSmartObjectRoomUpdateList)"
    }
}
