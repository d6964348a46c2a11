/*
 * Converts RpcDoor to and from a JSON object keyed Id, RoomId, Name, DoorType and Capabilities.
 * Each value goes to a type-specific adapter obtained once from the supplied Moshi. fromJson reads
 * keys in any order into nullable locals and skips unknown keys. It checks required fields only
 * after the object closes. toJson emits all five keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcDoorJsonAdapter(moshi: Moshi) : JsonAdapter<RpcDoor>() {
    /**
     * These positions are the indices selectName returns and that when branches 0 to 4 match on,
     * so reordering this list changes which field each key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Id", "RoomId", "Name", "DoorType", "Capabilities")

    /**
     * One adapter serves both Id and RoomId.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val rpcDoorTypeAdapter: JsonAdapter<RpcDoorType> =
        moshi.adapter<RpcDoorType>(RpcDoorType::class.java, emptySet(), "doorType")

    private val nullableListOfRpcDoorCapabilityAdapter: JsonAdapter<List<RpcDoorCapability>?> =
        moshi.adapter<List<RpcDoorCapability>?>(
            Types.newParameterizedType(List::class.java, RpcDoorCapability::class.java),
            emptySet(),
            "capabilities"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RpcDoor)"

    override fun fromJson(reader: JsonReader): RpcDoor {
        var id: Int? = null
        var roomId: Int? = null
        var name: String? = null
        var doorType: RpcDoorType? = null
        var capabilities: List<RpcDoorCapability>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the four required keys throws at once with the reader
                // path, and a repeated key simply overwrites the earlier value.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> roomId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'roomId' was null at ${reader.path}")
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                3 -> doorType = rpcDoorTypeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'doorType' was null at ${reader.path}")
                // Only Capabilities accepts a null result, so an explicit null and an absent key
                // both leave the list null.
                4 -> capabilities = nullableListOfRpcDoorCapabilityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in field order, so the first one missing is the one
        // reported. For example, an object holding only RoomId, Name and DoorType fails with the
        // 'id' message.
        return RpcDoor(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            roomId = roomId ?: throw JsonDataException("Required property 'roomId' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            doorType = doorType ?: throw JsonDataException("Required property 'doorType' missing at ${reader.path}"),
            capabilities = capabilities
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcDoor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("DoorType")
        rpcDoorTypeAdapter.toJson(writer, value.doorType)
        // The key is written even when capabilities is null, and whether a null value appears is
        // left to the writer and the list adapter.
        writer.name("Capabilities")
        nullableListOfRpcDoorCapabilityAdapter.toJson(writer, value.capabilities)
        writer.endObject()
    }
}
