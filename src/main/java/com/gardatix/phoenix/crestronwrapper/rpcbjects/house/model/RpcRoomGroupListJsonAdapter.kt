/*
 * Converts RpcRoomGroupList to and from JSON through Moshi. It reads the RoomGroups array with a
 * list adapter that Moshi resolves for a List of RpcRoomGroup, so each element goes through
 * whatever adapter Moshi has registered for RpcRoomGroup. Keys are matched by index in a fixed
 * options table, and unknown keys are skipped. The object is built only after the closing brace.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcRoomGroupListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcRoomGroupList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RoomGroups",
            "RoomGroupListRevstamp")
    /**
     * Types.newParameterizedType keeps the element type, which a plain List::class.java would lose
     * to erasure.
     */
    private val nullableListOfRpcRoomGroupAdapter: JsonAdapter<List<RpcRoomGroup>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcRoomGroup::class.java),
            emptySet(), "roomsGroups")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): RpcRoomGroupList? {
        var roomsGroups: List<RpcRoomGroup>? = null
        var revstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> roomsGroups = nullableListOfRpcRoomGroupAdapter.fromJson(reader)
                // A JSON null for the revstamp is rejected here, whereas a null RoomGroups value
                // simply stays null.
                1 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing RoomGroupListRevstamp throws, so {"RoomGroups": []} alone fails, while a
        // missing RoomGroups key yields a null list.
        return RpcRoomGroupList(
                roomsGroups = roomsGroups,
                revstamp = revstamp ?: throw JsonDataException(
                        "Required property 'revstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcRoomGroupList?) {
        // Null input is refused rather than written, matching the other adapter; wrap with
        // nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RoomGroups")
        nullableListOfRpcRoomGroupAdapter.toJson(writer, value.roomsGroups)
        writer.name("RoomGroupListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RpcRoomGroupList").append(')')
    }
}
