/*
 * Converts RpcStatusMsgMenu to and from a JSON object with the single key "StatusMsgMenu". The
 * nested value is read and written by whatever RpcStatusMsg adapter the supplied Moshi instance
 * provides.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMsg
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcStatusMsgMenuJsonAdapter(moshi: Moshi) : JsonAdapter<RpcStatusMsgMenu>() {
    private val options: JsonReader.Options = JsonReader.Options.of("StatusMsgMenu")
    private val nullableRpcStatusMsgAdapter: JsonAdapter<RpcStatusMsg?> =
            moshi.adapter(RpcStatusMsg::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(RpcStatusMsgMenu)"

    override fun fromJson(reader: JsonReader): RpcStatusMsgMenu {
        // If the key is absent, data stays null; if the key repeats, the last value wins.
        var data: RpcStatusMsg? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableRpcStatusMsgAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped together with its entire value, whatever its
                    // nesting, so extra fields in a message do not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcStatusMsgMenu(
                data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcStatusMsgMenu?) {
        // A null top-level value throws here; wrap this adapter with nullSafe() where null must be
        // written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StatusMsgMenu")
        nullableRpcStatusMsgAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
