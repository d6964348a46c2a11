/*
 * Converts RpcRoomGroup to and from JSON with Moshi's streaming reader and writer. Each field goes
 * through an adapter fetched once from the Moshi instance at construction. Reading matches keys
 * against a precomputed options table and collects values into nullable locals. It then builds the
 * object after the closing brace, so that missing required fields can be reported. Writing emits
 * all three keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcRoomGroupJsonAdapter(moshi: Moshi) : JsonAdapter<RpcRoomGroup>() {
    /**
     * selectName returns positions in this table, so the branches 0, 1 and 2 in fromJson must
     * follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "RoomGroupName", "RoomIdsInGroup")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "roomGroupName")
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
            moshi.adapter(IntArray::class.java, emptySet(), "roomIdsInGroup")

    override fun fromJson(reader: JsonReader): RpcRoomGroup {
        var id: Int? = null
        var roomGroupName: String? = null
        var roomIdsInGroup: IntArray? = null
        reader.beginObject()
        // A key repeated in the input overwrites its earlier value, since each branch just
        // reassigns its local.
        while (reader.hasNext()) {
            // Keys outside the options table give -1, so an extra key such as "Name" is skipped
            // along with its value.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> roomGroupName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'roomGroupName' was null at ${reader.path}")
                // An explicit JSON null and an absent key both leave roomIdsInGroup null, and
                // neither throws.
                2 -> roomIdsInGroup = nullableIntArrayAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Id and RoomGroupName must both appear with non-null values; otherwise a
        // JsonDataException names the reader path, for example {"Id": 3} alone fails on
        // roomGroupName.
        return RpcRoomGroup(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                roomGroupName = roomGroupName ?: throw JsonDataException(
                        "Required property 'roomGroupName' missing at ${reader.path}"),
                roomIdsInGroup = roomIdsInGroup
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcRoomGroup?) {
        // Null input is refused here; callers that need null written out must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("RoomGroupName")
        stringAdapter.toJson(writer, value.roomGroupName)
        writer.name("RoomIdsInGroup")
        nullableIntArrayAdapter.toJson(writer, value.roomIdsInGroup)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RpcRoomGroup").append(')')
    }
}
