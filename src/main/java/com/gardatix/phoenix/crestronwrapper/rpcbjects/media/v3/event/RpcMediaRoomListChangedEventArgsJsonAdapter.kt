/*
 * Reads and writes RpcMediaRoomListChangedEventArgs as a JSON object with the keys
 * AddedOrUpdatedRooms, RemovedRoomIds and SystemRevstamp. The adapters for the room list, the id
 * array and the long are taken from the supplied Moshi when this adapter is built. fromJson
 * collects whatever keys are present into locals and then assembles the data class. toJson emits
 * all three keys through the same field adapters.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaRoom
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaRoomListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaRoomListChangedEventArgs>() {
    /**
     * selectName returns the index of the matched name in this list, and the branches 0, 1 and 2
     * in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("AddedOrUpdatedRooms", "RemovedRoomIds", "SystemRevstamp")

    private val nullableListOfRpcMediaRoomAdapter: JsonAdapter<List<RpcMediaRoom>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RpcMediaRoom::class.java), emptySet(), "addedOrUpdatedRooms")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
            emptySet(), "removedRoomIds")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "revstamp")

    public override fun fromJson(reader: JsonReader): RpcMediaRoomListChangedEventArgs {
        var addedOrUpdatedRooms: List<RpcMediaRoom>? = null
        var removedRoomIds: IntArray? = null
        // Null means the key has not been seen yet, so a default can be substituted after the
        // loop.
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and for a repeated key the last value wins.
            when (reader.selectName(options)) {
                0 -> addedOrUpdatedRooms = nullableListOfRpcMediaRoomAdapter.fromJson(reader)
                1 -> removedRoomIds = nullableIntArrayAdapter.fromJson(reader)
                // An explicit null for SystemRevstamp fails the parse instead of becoming 0.
                2 -> revstamp = longAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'revstamp' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the value of an unrecognised key, including any nested object or
                    // array, so parsing continues at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If SystemRevstamp was absent, its value comes from a second instance built without it,
        // so {"AddedOrUpdatedRooms":[]} gives an empty room list, null removed ids and revstamp 0.
        return RpcMediaRoomListChangedEventArgs(
                addedOrUpdatedRooms = addedOrUpdatedRooms,
                removedRoomIds = removedRoomIds).copy(revstamp = revstamp ?: RpcMediaRoomListChangedEventArgs(
                addedOrUpdatedRooms = addedOrUpdatedRooms,
                removedRoomIds = removedRoomIds).revstamp)
    }

    public override fun toJson(writer: JsonWriter, value: RpcMediaRoomListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("AddedOrUpdatedRooms")
        nullableListOfRpcMediaRoomAdapter.toJson(writer, value.addedOrUpdatedRooms)
        writer.name("RemovedRoomIds")
        nullableIntArrayAdapter.toJson(writer, value.removedRoomIds)
        writer.name("SystemRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(RpcMediaRoomListChangedEventArgs)"
}
