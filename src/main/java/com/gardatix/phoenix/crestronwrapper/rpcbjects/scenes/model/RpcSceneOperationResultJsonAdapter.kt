/*
 * Reads and writes an RpcSceneOperationResult as a JSON object with "SceneId" and "ErrorCode",
 * handing the number to an int adapter and the code to the enum adapter, both taken from Moshi at
 * construction. fromJson requires both properties, skips unknown keys and accepts them in any
 * order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSceneOperationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcSceneOperationResult>() {

    /**
     * Index 0 is "SceneId" and 1 is "ErrorCode"; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "SceneId",
        "ErrorCode"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "sceneId"
    )

    private val rpcSceneOperationResultCodeAdapter: JsonAdapter<RpcSceneOperationResultCode> = moshi.adapter(
        RpcSceneOperationResultCode::class.java, emptySet(), "errorCode"
    )

    override fun fromJson(reader: JsonReader): RpcSceneOperationResult {
        var sceneId: Int? = null
        var errorCode: RpcSceneOperationResultCode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null SceneId or ErrorCode ends in JsonDataException rather than falling back
                // to a default.
                0 -> sceneId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'sceneId' was null at ${reader.path}")
                1 ->
                    errorCode = rpcSceneOperationResultCodeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'errorCode' was null at ${reader.path}")
                -1 -> {
                    // On -1 selectName consumes nothing, so skipName then skipValue pass the
                    // unknown entry; for example {"SceneId":5,"Extra":[1],"ErrorCode":"Success"}
                    // yields sceneId 5 and SUCCESS.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, after the whole object is read, so a missing field is
        // reported once the object has been fully consumed.
        return RpcSceneOperationResult(
            sceneId = sceneId ?: throw JsonDataException(
                "Required property 'sceneId' missing at ${reader.path}"),
            errorCode = errorCode ?: throw JsonDataException("Required property 'errorCode' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSceneOperationResult?) {
        // toJson refuses null; callers that need null output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SceneId")
        intAdapter.toJson(writer, value.sceneId)
        writer.name("ErrorCode")
        rpcSceneOperationResultCodeAdapter.toJson(writer, value.errorCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSceneOperationResult)"
}
