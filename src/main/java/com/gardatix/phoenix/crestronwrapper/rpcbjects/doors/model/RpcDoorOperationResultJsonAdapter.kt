/*
 * Reads and writes RpcDoorOperationResult as a JSON object with "DoorId" and "ResultCode". It uses
 * an Int adapter and an enum adapter from the supplied Moshi. Both fields are required, so
 * fromJson fails if either is null or absent. toJson writes them in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcDoorOperationResultJsonAdapter(moshi: Moshi) : JsonAdapter<RpcDoorOperationResult>() {
    /**
     * Position 0 is "DoorId" and position 1 is "ResultCode". These positions are the numbers
     * matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DoorId", 
            "ResultCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "doorId")

    private val rpcDoorOperationResultCodeAdapter: JsonAdapter<RpcDoorOperationResultCode>
            = moshi.adapter<RpcDoorOperationResultCode>(RpcDoorOperationResultCode::class.java,
            emptySet(), "resultCode")

    override fun fromJson(reader: JsonReader): RpcDoorOperationResult {
        var doorId: Int? = null
        var resultCode: RpcDoorOperationResultCode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present-but-null value fails here with "Non-null value". An absent key is
                // caught later with "Required property", so the two messages tell the cases apart.
                0 -> doorId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'doorId' was null at ${reader.path}")
                1 -> resultCode = rpcDoorOperationResultCodeAdapter.fromJson(reader) ?:
                        throw JsonDataException(
                        "Non-null value 'resultCode' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value, because selectName leaves an
                    // unmatched name unread.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run only after endObject, so a missing key is reported at the path after the
        // object. With {"DoorId":3}, the resultCode check throws.
        return RpcDoorOperationResult(
                doorId = doorId ?: throw JsonDataException(
                        "Required property 'doorId' missing at ${reader.path}"),
                resultCode = resultCode ?: throw JsonDataException(
                        "Required property 'resultCode' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcDoorOperationResult?) {
        if (value == null) {
            // A null top-level value is refused. Callers wanting null output must wrap the adapter
            // in nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DoorId")
        intAdapter.toJson(writer, value.doorId)
        writer.name("ResultCode")
        rpcDoorOperationResultCodeAdapter.toJson(writer, value.resultCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcDoorOperationResult)"
}
