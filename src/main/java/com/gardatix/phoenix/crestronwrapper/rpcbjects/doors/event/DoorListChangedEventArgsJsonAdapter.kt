/*
 * Converts DoorListChangedEventArgs to and from JSON objects keyed RemovedDoors,
 * AddedOrUpdatedDoors and DoorListRevstamp, delegating each value to a Moshi adapter created once
 * at construction. Reading collects fields into local variables in whatever order they appear,
 * with a repeated name keeping its last value, then builds the data class at the end; writing
 * emits all three names in fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DoorListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<DoorListChangedEventArgs>() {
    /**
     * Index order here matches the when branches in fromJson: 0 RemovedDoors, 1
     * AddedOrUpdatedDoors, 2 DoorListRevstamp; reordering these names requires reordering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedDoors", "AddedOrUpdatedDoors", "DoorListRevstamp")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java, emptySet(), "removedDoorIds")
    private val nullableListOfRpcDoorAdapter: JsonAdapter<List<RpcDoor>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcDoor::class.java), emptySet(), "addedOrUpdated")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): DoorListChangedEventArgs {
        var removedDoorIds: IntArray? = null
        var addedOrUpdated: List<RpcDoor>? = null
        // Kept nullable so a missing DoorListRevstamp can be detected after the loop, unlike the
        // two list fields, which simply stay null if absent.
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> removedDoorIds = nullableIntArrayAdapter.fromJson(reader)
                1 -> addedOrUpdated = nullableListOfRpcDoorAdapter.fromJson(reader)
                2 -> revstamp = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown names are skipped along with their values, so extra fields from the
                    // sender do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DoorListChangedEventArgs(removedDoorIds, addedOrUpdated, revstamp ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: DoorListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("RemovedDoors")
        nullableIntArrayAdapter.toJson(writer, value.removedDoorIds)
        writer.name("AddedOrUpdatedDoors")
        nullableListOfRpcDoorAdapter.toJson(writer, value.addedOrUpdated)
        writer.name("DoorListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DoorListChangedEventArgs)"
}
