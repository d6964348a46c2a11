/*
 * Converts RoomGroupListChangedEventArgs to and from a JSON object, handing each field to an
 * adapter taken from the Moshi instance at construction. fromJson walks the object's keys by their
 * index in options, skips unknown keys and demands a non-null revstamp; toJson writes the three
 * keys in options order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.room.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoomGroup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RoomGroupListChangedEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoomGroupListChangedEventArgs>() {
    /**
     * A key's position in this list is the branch number used in fromJson, so reordering these
     * names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedRoomGroupIds",
        "AddedOrUpdatedRoomGroups", "RoomGroupListRevstamp")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
        emptySet(), "removedRoomGroupIds")

    private val nullableListOfRpcRoomGroupAdapter: JsonAdapter<List<RpcRoomGroup>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcRoomGroup::class.java),
        emptySet(), "addedOrUpdatedRoomsGroups")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): RoomGroupListChangedEventArgs {
        var removedRoomGroupIds: IntArray? = null
        var addedOrUpdatedRoomsGroups: List<RpcRoomGroup>? = null
        // Boxed and null until the key is read, so after the loop a missing revstamp can be told
        // apart from a real 0.
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Absent keys and explicit JSON null both leave the list fields null; a key that
                // repeats overwrites its earlier value.
                0 -> removedRoomGroupIds = nullableIntArrayAdapter.fromJson(reader)
                1 -> addedOrUpdatedRoomsGroups = nullableListOfRpcRoomGroupAdapter.fromJson(reader)
                // An explicit null revstamp is rejected here rather than being treated as if the
                // key were absent.
                2 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be consumed too, or the next selectName would land on it
                    // instead of on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"RoomGroupListRevstamp": 7} yields both lists null and revstamp 7, while
        // an object holding only RemovedRoomGroupIds throws.
        return RoomGroupListChangedEventArgs(
                removedRoomGroupIds = removedRoomGroupIds,
                addedOrUpdatedRoomsGroups = addedOrUpdatedRoomsGroups,
                revstamp = revstamp ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RoomGroupListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedRoomGroupIds")
        nullableIntArrayAdapter.toJson(writer, value.removedRoomGroupIds)
        writer.name("AddedOrUpdatedRoomGroups")
        nullableListOfRpcRoomGroupAdapter.toJson(writer, value.addedOrUpdatedRoomsGroups)
        writer.name("RoomGroupListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RoomGroupListChangedEventArgs)"
}
