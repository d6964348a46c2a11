/*
 * Converts RpcSecuritySystemOperationResult to and from a JSON object with CommandId and
 * ResultCode keys. Each value is passed to an adapter taken from the Moshi instance at
 * construction. Reading accepts the keys in any order and skips unknown keys. Both keys must be
 * present and non-null, or a JsonDataException is thrown.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.operation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSecuritySystemOperationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcSecuritySystemOperationResult>() {
    /**
     * The order of names here sets what selectName returns: 0 for CommandId, 1 for ResultCode and
     * -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CommandId", "ResultCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "commandId")

    private val rpcSecuritySystemOperationResultCodeAdapter:
            JsonAdapter<RpcSecuritySystemOperationResultCode> =
                    moshi.adapter<RpcSecuritySystemOperationResultCode>(
                        RpcSecuritySystemOperationResultCode::class.java, emptySet(), "resultCode")

    /**
     * Values are held in nullable locals until the object ends, so keys may come in any order; if
     * a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): RpcSecuritySystemOperationResult {
        var commandId: Int? = null
        var resultCode: RpcSecuritySystemOperationResultCode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, while an absent key fails only when the
                    // result is built.
                    commandId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'commandId' was null at ${reader.path}")
                }
                1 -> {
                    resultCode = rpcSecuritySystemOperationResultCodeAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                        "Non-null value 'resultCode' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared throws here; for example, {"CommandId":3} fails with
        // resultCode missing.
        return RpcSecuritySystemOperationResult(
            commandId = commandId ?: throw JsonDataException("Required property 'commandId' missing at ${reader.path}"),
            resultCode = resultCode ?: throw JsonDataException("Required property 'resultCode' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSecuritySystemOperationResult?) {
        // A null value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // CommandId is written before ResultCode, but fromJson does not rely on that order.
        writer.beginObject()
        writer.name("CommandId")
        intAdapter.toJson(writer, value.commandId)
        writer.name("ResultCode")
        rpcSecuritySystemOperationResultCodeAdapter.toJson(writer, value.resultCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSecuritySystemOperationResult)"
}
