/*
 * Reads and writes RpcSceneOrder as a JSON object with "RoomId", "Type", "Mode" and "SceneIds",
 * delegating each field to an adapter taken from Moshi at construction: an int adapter, two enum
 * adapters and a nullable list-of-Int adapter. fromJson accepts fields in any order and skips
 * unknown keys; RoomId, Type and Mode must be present and non-null, while SceneIds may be missing
 * or null. toJson writes all four keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSceneOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcSceneOrder>() {

    /**
     * selectName returns a name's index in this list, so the branches 0 to 3 in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "RoomId", "Type", "Mode", "SceneIds"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "roomId"
    )

    private val rpcSceneTypeAdapter: JsonAdapter<RpcSceneType> = moshi.adapter(
        RpcSceneType::class.java, emptySet(), "sceneType"
    )

    private val rpcSceneOrderingModeAdapter: JsonAdapter<RpcSceneOrderingMode> = moshi.adapter(
        RpcSceneOrderingMode::class.java, emptySet(), "sceneOrderingMode"
    )

    /**
     * Int::class.javaObjectType is used because list elements are boxed Integers; a primitive type
     * cannot be a type argument.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType
        ), emptySet(), "sceneIds"
    )

    override fun fromJson(reader: JsonReader): RpcSceneOrder {
        var roomId: Int? = null
        var type: RpcSceneType? = null
        var mode: RpcSceneOrderingMode? = null
        var sceneIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    roomId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'roomId' was null at ${reader.path}")
                1 ->
                    type = rpcSceneTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'sceneType' was null at ${reader.path}")
                2 -> mode = rpcSceneOrderingModeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'sceneOrderingMode' was null at ${reader.path}")
                // SceneIds has no null check, so both an absent key and an explicit null leave
                // sceneIds null.
                3 -> sceneIds = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is still unread, so both it and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject; with a repeated key the last value
        // read is the one used.
        return RpcSceneOrder(
            roomId = roomId ?: throw JsonDataException("Required property 'roomId' missing at ${reader.path}"),
            sceneType = type ?: throw JsonDataException("Required property 'sceneType' missing at ${reader.path}"),
            sceneOrderingMode = mode ?: throw JsonDataException(
                "Required property 'sceneOrderingMode' missing at ${reader.path}"),
            sceneIds = sceneIds
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSceneOrder?) {
        // Null is rejected here; wrap the adapter with nullSafe() to write a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("Type")
        rpcSceneTypeAdapter.toJson(writer, value.sceneType)
        writer.name("Mode")
        rpcSceneOrderingModeAdapter.toJson(writer, value.sceneOrderingMode)
        writer.name("SceneIds")
        // A null sceneIds is passed to the list adapter as is, not replaced by an empty list.
        nullableListOfIntAdapter.toJson(writer, value.sceneIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSceneOrder)"
}
