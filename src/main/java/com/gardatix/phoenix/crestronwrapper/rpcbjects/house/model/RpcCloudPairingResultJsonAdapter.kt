package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes RpcCloudPairingResult with the keys ResultCode and PairingResultMessage, each
 * handled by an adapter built once in the constructor. ResultCode is required.
 * PairingResultMessage is optional, but when present it must not be null, and unknown names are
 * skipped.
 */
class RpcCloudPairingResultJsonAdapter(moshi: Moshi) : JsonAdapter<RpcCloudPairingResult>() {
    /**
     * The order sets the selectName indices: 0 is ResultCode and 1 is PairingResultMessage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "PairingResultMessage")
    private val rpcCloudPairingResultCodeAdapter: JsonAdapter<RpcCloudPairingResultCode> = moshi.adapter<RpcCloudPairingResultCode>(RpcCloudPairingResultCode::class.java, kotlin.collections.emptySet(), "resultCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "pairingResultMessage")

    override fun fromJson(reader: JsonReader): RpcCloudPairingResult? {
        var resultCode: RpcCloudPairingResultCode? = null
        // Stays null when the message key is absent, which tells the later copy step to keep the
        // default.
        var pairingResultMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resultCode = rpcCloudPairingResultCodeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'resultCode' was null at ${reader.path}")
                1 -> pairingResultMessage = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'pairingResultMessage' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is first built from resultCode alone, so the constructor default fills in
        // resultCode.message. The copy then replaces that text only if JSON supplied one. For
        // example, {"ResultCode":"TokenRejected"} yields the message "The provided token was not
        // accepted".
        return RpcCloudPairingResult(
                resultCode = resultCode ?: throw JsonDataException("Required property 'resultCode' missing at ${reader.path}")
        ).run {
            copy(
                    pairingResultMessage = pairingResultMessage ?: this.pairingResultMessage
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RpcCloudPairingResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultCode")
        rpcCloudPairingResultCodeAdapter.toJson(writer, value.resultCode)
        writer.name("PairingResultMessage")
        // The message is always written, including a default one, so output read back keeps the
        // same text.
        stringAdapter.toJson(writer, value.pairingResultMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcCloudPairingResult)"
}
