/*
 * Converts an RpcRoomList to and from a JSON object with the keys Rooms and RoomListRevstamp.
 * fromJson reads them in any order, skips unknown keys, and requires only RoomListRevstamp. toJson
 * writes both keys. Each room inside the list is handled by the adapter Moshi supplies for
 * RpcRoom.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcRoomListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcRoomList>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Rooms", "RoomListRevstamp"
    )

    /**
     * newParameterizedType builds the List<RpcRoom> type, so Moshi returns a list adapter that
     * delegates each element.
     */
    private val roomsAdapter: JsonAdapter<List<RpcRoom>?> =
        moshi.adapter<List<RpcRoom>?>(Types.newParameterizedType(List::class.java, RpcRoom::class.java), emptySet(), "rooms")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "revstamp")

    override fun toString(): String = "GeneratedJsonAdapter(RpcRoomList)"

    override fun fromJson(reader: JsonReader): RpcRoomList {
        var rooms: List<RpcRoom>? = null
        var revstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so an explicit null and an absent Rooms key both
                // leave rooms null.
                0 -> rooms = roomsAdapter.fromJson(reader)
                // RoomListRevstamp must be a non-null number that fits in a Long.
                1 -> revstamp = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If RoomListRevstamp never appeared, this throws JsonDataException after the object has
        // been read.
        return RpcRoomList(
            rooms,
            revstamp ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcRoomList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Rooms")
        roomsAdapter.toJson(writer, value.rooms)
        writer.name("RoomListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }
}
