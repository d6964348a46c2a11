/*
 * Converts an RpcSetRoomNameOperationResult to and from a JSON object with the keys RoomId and
 * ErrorCode. fromJson reads the keys in any order and ignores unrecognized ones. It raises
 * JsonDataException when either value is null or missing. toJson writes RoomId and then ErrorCode.
 * The enum adapter taken from Moshi maps ErrorCode strings using the @Json names on
 * RpcSetRoomNameOperationResultCode.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSetRoomNameOperationResultJsonAdapter(moshi: Moshi) : JsonAdapter<RpcSetRoomNameOperationResult>() {
    /**
     * Position 0 (RoomId) and position 1 (ErrorCode) are the numbers matched by the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "RoomId", "ErrorCode"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "roomId")

    private val rpcSetRoomNameOperationResultCodeAdapter: JsonAdapter<RpcSetRoomNameOperationResultCode> =
        moshi.adapter<RpcSetRoomNameOperationResultCode>(RpcSetRoomNameOperationResultCode::class.java, emptySet(), "errorCode")

    override fun toString(): String = "GeneratedJsonAdapter(RpcSetRoomNameOperationResult)"

    override fun fromJson(reader: JsonReader): RpcSetRoomNameOperationResult {
        var roomId: Int? = null
        var errorCode: RpcSetRoomNameOperationResultCode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> roomId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'roomId' was null at ${reader.path}")
                // An ErrorCode string that matches none of the enum's @Json names makes the enum
                // adapter throw, rather than return null.
                1 -> errorCode = rpcSetRoomNameOperationResultCodeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'errorCode' was null at ${reader.path}")
                -1 -> {
                    // Unknown keys are skipped name first, then value, so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked after the object is fully consumed. For example,
        // {"ErrorCode":"Success"} fails here because RoomId is missing.
        return RpcSetRoomNameOperationResult(
            roomId ?: throw JsonDataException("Required property 'roomId' missing at ${reader.path}"),
            errorCode ?: throw JsonDataException("Required property 'errorCode' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSetRoomNameOperationResult?) {
        if (value == null) {
            // A null result cannot be written directly; it must go through the nullSafe wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("ErrorCode")
        rpcSetRoomNameOperationResultCodeAdapter.toJson(writer, value.errorCode)
        writer.endObject()
    }
}
