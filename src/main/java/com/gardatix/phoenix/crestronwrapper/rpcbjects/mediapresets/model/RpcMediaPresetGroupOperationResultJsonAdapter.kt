/*
 * Converts between a JSON object with the keys PresetGroupId and ResultCode and an
 * RpcMediaPresetGroupOperationResult, in both directions, through one Moshi adapter per field.
 * fromJson reads keys in any order into nullable locals and builds the result only after the
 * object is closed, so a missing key fails only once the whole object has been consumed. toJson
 * writes both keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class RpcMediaPresetGroupOperationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaPresetGroupOperationResult>() {
    /**
     * The position of each name here is the index selectName returns: 0 sets presetGroupId, 1 sets
     * resultCode, and any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "PresetGroupId",
        "ResultCode"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "presetGroupId")

    /**
     * Result codes are decoded by whichever adapter the Moshi instance resolves for
     * RpcMediaPresetGroupOperationResultCode.
     */
    private val rpcMediaPresetGroupOperationResultCodeAdapter:
            JsonAdapter<RpcMediaPresetGroupOperationResultCode> =
        moshi.adapter(RpcMediaPresetGroupOperationResultCode::class.java,
            emptySet(), "resultCode")

    override fun fromJson(reader: JsonReader): RpcMediaPresetGroupOperationResult {
        var presetGroupId: Int? = null
        var resultCode: RpcMediaPresetGroupOperationResultCode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here. A key that never appears is caught
                // separately when the result is built. If a key repeats, the later value
                // overwrites the earlier one.
                0 -> presetGroupId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'presetGroupId' was null at ${reader.path}")
                1 -> resultCode = rpcMediaPresetGroupOperationResultCodeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'resultCode' was null at ${reader.path}")
            }
        }
        reader.endObject()
        return RpcMediaPresetGroupOperationResult(
            presetGroupId = presetGroupId ?: throw JsonDataException("Required property 'presetGroupId' missing at ${reader.path}"),
            resultCode = resultCode ?: throw JsonDataException("Required property 'resultCode' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaPresetGroupOperationResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PresetGroupId")
        intAdapter.toJson(writer, value.presetGroupId)
        writer.name("ResultCode")
        rpcMediaPresetGroupOperationResultCodeAdapter.toJson(writer, value.resultCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaPresetGroupOperationResult)"
}
