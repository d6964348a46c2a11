/*
 * Reads and writes RpcDeviceOperationResult as a JSON object with the keys "DeviceId",
 * "ResultCode" and "UserMessage". Each value goes through a Moshi adapter obtained once in the
 * constructor. fromJson collects the values into nullable locals as the keys arrive in any order
 * and skips unknown keys. It builds the result only after the object ends, so every field must
 * have appeared with a non-null value. toJson writes all three keys in that fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class RpcDeviceOperationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcDeviceOperationResult>() {
    /**
     * The indices 0, 1 and 2 used in fromJson follow this order of names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId", "ResultCode", "UserMessage")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "deviceId")

    /**
     * The enum text is converted by whatever adapter this Moshi instance supplies for
     * RpcDeviceOperationResultCode.
     */
    private val rpcDeviceOperationResultCodeAdapter:
            JsonAdapter<RpcDeviceOperationResultCode> =
        moshi.adapter(RpcDeviceOperationResultCode::class.java,
            emptySet(), "resultCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userMessage")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RpcDeviceOperationResult {
        var deviceId: Int? = null
        var resultCode: RpcDeviceOperationResultCode? = null
        var userMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, at the value's own path, before the
                    // missing-field checks run.
                    deviceId = 
                        intAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'deviceId' was null at ${reader.path}")
                }
                1 -> {
                    resultCode = 
                        rpcDeviceOperationResultCodeAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'resultCode' was null at ${reader.path}")
                }
                2 -> {
                    userMessage = 
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'userMessage' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks run in argument order, so when several fields are missing the error
        // names deviceId first; for example {"DeviceId":5,"ResultCode":"Success"} throws for
        // userMessage.
        return RpcDeviceOperationResult(
                deviceId = deviceId ?: throw JsonDataException(
                    "Required property 'deviceId' missing at ${reader.path}"),
                resultCode = resultCode ?: throw JsonDataException(
                    "Required property 'resultCode' missing at ${reader.path}"),
                userMessage = userMessage ?: throw JsonDataException(
                    "Required property 'userMessage' missing at ${reader.path}")
                    )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RpcDeviceOperationResult?) {
        // A null value is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("ResultCode")
        rpcDeviceOperationResultCodeAdapter.toJson(writer, value.resultCode)
        writer.name("UserMessage")
        stringAdapter.toJson(writer, value.userMessage)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "RpcDeviceOperationResult" + ")"
}
