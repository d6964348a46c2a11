/*
 * Reads and writes CloudPairingStatusChangedEventArgs as a JSON object with the single key
 * ResultStatus. Reading matches each name against options and passes the matching value to a
 * status-code adapter that the constructor builds once. Any other name is skipped together with
 * its value. A missing or null status raises JsonDataException carrying the reader's path, and
 * writing emits the same key, so written output reads back to an equal object.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcCloudPairingStatusCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CloudPairingStatusChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CloudPairingStatusChangedEventArgs>() {
    /**
     * selectName returns 0 for ResultStatus and -1 for any name outside this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ResultStatus")
    private val rpcCloudPairingStatusCodeAdapter: JsonAdapter<RpcCloudPairingStatusCode> = moshi.adapter<RpcCloudPairingStatusCode>(RpcCloudPairingStatusCode::class.java, kotlin.collections.emptySet(), "resultStatus")

    override fun fromJson(reader: JsonReader): CloudPairingStatusChangedEventArgs? {
        var resultStatus: RpcCloudPairingStatusCode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If ResultStatus appears twice, the later value replaces the earlier one.
                0 -> resultStatus = rpcCloudPairingStatusCodeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'resultStatus' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that a caller parsing an enclosing document continues from
        // the next token.
        reader.endObject()
        return CloudPairingStatusChangedEventArgs(
                resultStatus = resultStatus ?: throw JsonDataException("Required property 'resultStatus' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CloudPairingStatusChangedEventArgs?) {
        // A null value cannot be written here; an adapter wrapped with nullSafe() writes JSON null
        // before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultStatus")
        rpcCloudPairingStatusCodeAdapter.toJson(writer, value.resultStatus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CloudPairingStatusChangedEventArgs)"
}
