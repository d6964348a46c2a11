/*
 * Reads and writes RpcStatusMsgMediaPlayer as the JSON object {"StatusMsg": {...}}. The nested
 * object under "StatusMsg" is handed to an RpcStatusMsg adapter obtained from Moshi at
 * construction, so its own keys are parsed there, while sibling keys are skipped. toJson writes
 * the single "StatusMsg" key and passes the nested value to the same adapter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMsg
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RpcStatusMsgMediaPlayerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcStatusMsgMediaPlayer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("StatusMsg")

  private val nullableRpcStatusMsgAdapter: JsonAdapter<RpcStatusMsg?> =
      moshi.adapter(RpcStatusMsg::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): RpcStatusMsgMediaPlayer {
    var statusMsg: RpcStatusMsg? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "StatusMsg". The nested adapter consumes the entire sub-object, so the loop
        // resumes at the next sibling key.
        0 -> statusMsg = nullableRpcStatusMsgAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcStatusMsgMediaPlayer(
        data = statusMsg
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcStatusMsgMediaPlayer?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("StatusMsg")
    nullableRpcStatusMsgAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcStatusMsgMediaPlayer)"
}
