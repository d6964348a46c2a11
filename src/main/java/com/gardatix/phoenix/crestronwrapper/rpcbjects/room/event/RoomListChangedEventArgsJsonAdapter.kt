/*
 * Converts RoomListChangedEventArgs to and from a JSON object through three field adapters fetched
 * from Moshi once, at construction. Reading dispatches on each key's index in options, skips names
 * it does not know and fails unless a non-null revstamp was seen; writing emits the three keys in
 * the same order as options.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.room.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoom
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RoomListChangedEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoomListChangedEventArgs>() {
    /**
     * Indexes 0, 1 and 2 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedRoomIds",
        "AddedOrUpdatedRooms", "RoomListRevstamp")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
        emptySet(), "removedRoomIds")

    private val nullableListOfRpcRoomAdapter: JsonAdapter<List<RpcRoom>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcRoom::class.java),
            emptySet(), "addedOrUpdatedRooms")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): RoomListChangedEventArgs {
        var removedRoomIds: IntArray? = null
        var addedOrUpdatedRooms: List<RpcRoom>? = null
        // Null marks the key as not yet read, which the check at the end of fromJson relies on to
        // report it missing.
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> removedRoomIds = nullableIntArrayAdapter.fromJson(reader)
                // Absent or null room lists stay null; if a key appears twice, the later value
                // wins.
                1 -> addedOrUpdatedRooms = nullableListOfRpcRoomAdapter.fromJson(reader)
                2 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token, breaking the
                    // following selectName.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"RoomListRevstamp": 12, "Extra": 1} gives revstamp 12 and null lists, with
        // the Extra key skipped.
        return RoomListChangedEventArgs(
                removedRoomIds = removedRoomIds,
                addedOrUpdatedRooms = addedOrUpdatedRooms,
                revstamp = revstamp ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RoomListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedRoomIds")
        nullableIntArrayAdapter.toJson(writer, value.removedRoomIds)
        writer.name("AddedOrUpdatedRooms")
        nullableListOfRpcRoomAdapter.toJson(writer, value.addedOrUpdatedRooms)
        writer.name("RoomListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RoomListChangedEventArgs)"
}
