/*
 * Converts between JSON and RpcMediaAccountAuthenticationResult. fromJson walks the object once
 * and stores each known key in a nullable local. It builds the result only after the object
 * closes, so all six keys must be present and non-null. toJson writes the same six keys in a fixed
 * order. Both directions use two delegate adapters taken from Moshi at construction: one for the
 * result-code type, and one that all five string fields share.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The adapter Moshi looks up for [RpcMediaAccountAuthenticationResult] (generateAdapter = true):
 * every key is required and non-null.
 */
@Suppress("unused")
class RpcMediaAccountAuthenticationResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaAccountAuthenticationResult>() {
    /**
     * selectName returns an index into this list, and indices 0 to 5 are the when branches below,
     * so reordering the names means reordering the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "ResultCodeMessage",
        "ServiceProviderId", "Username", "Url", "DeviceCode")

    private val rpcMediaAccountAuthenticationResultCodeAdapter: JsonAdapter<RpcMediaAccountAuthenticationResultCode> =
        moshi.adapter(RpcMediaAccountAuthenticationResultCode::class.java, emptySet(), "resultCode")

    /**
     * One String adapter serves all five string fields; the trailing name only labels a failed
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resultCodeMessage")

    override fun fromJson(reader: JsonReader): RpcMediaAccountAuthenticationResult {
        var resultCode: RpcMediaAccountAuthenticationResultCode? = null
        var resultCodeMessage: String? = null
        var serviceProviderId: String? = null
        var username: String? = null
        var url: String? = null
        var deviceCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; if a key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails at once: {"ResultCode":null} throws
                // "Non-null value 'resultCode' was null" followed by the reader's path.
                0 -> resultCode = rpcMediaAccountAuthenticationResultCodeAdapter.fromJson(reader) ?: throw nullValue("resultCode", reader)
                1 -> resultCodeMessage = stringAdapter.fromJson(reader) ?: throw nullValue("resultCodeMessage", reader)
                2 -> serviceProviderId = stringAdapter.fromJson(reader) ?: throw nullValue("serviceProviderId", reader)
                3 -> username = stringAdapter.fromJson(reader) ?: throw nullValue("username", reader)
                4 -> url = stringAdapter.fromJson(reader) ?: throw nullValue("url", reader)
                5 -> deviceCode = stringAdapter.fromJson(reader) ?: throw nullValue("deviceCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen is still null here and throws "Required property ... missing", so a
        // partial object never yields a result.
        return RpcMediaAccountAuthenticationResult(
            resultCode = resultCode ?: throw missing("resultCode", reader),
            resultCodeMessage = resultCodeMessage ?: throw missing("resultCodeMessage", reader),
            serviceProviderId = serviceProviderId ?: throw missing("serviceProviderId", reader),
            username = username ?: throw missing("username", reader),
            url = url ?: throw missing("url", reader),
            deviceCode = deviceCode ?: throw missing("deviceCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaAccountAuthenticationResult?) {
        // Null cannot be written directly; the message points callers to nullSafe(), which writes
        // a JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultCode")
        rpcMediaAccountAuthenticationResultCodeAdapter.toJson(writer, value.resultCode)
        writer.name("ResultCodeMessage")
        stringAdapter.toJson(writer, value.resultCodeMessage)
        writer.name("ServiceProviderId")
        stringAdapter.toJson(writer, value.serviceProviderId)
        writer.name("Username")
        stringAdapter.toJson(writer, value.username)
        writer.name("Url")
        stringAdapter.toJson(writer, value.url)
        writer.name("DeviceCode")
        stringAdapter.toJson(writer, value.deviceCode)
        writer.endObject()
    }

    private fun nullValue(name: String, reader: JsonReader) = JsonDataException("Non-null value '$name' was null at ${reader.path}")

    private fun missing(name: String, reader: JsonReader) = JsonDataException("Required property '$name' missing at ${reader.path}")

    /**
     * 52 is only the initial capacity; the 57-character label is longer, so the builder grows.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RpcMediaAccountAuthenticationResult").append(')')
    }
}
