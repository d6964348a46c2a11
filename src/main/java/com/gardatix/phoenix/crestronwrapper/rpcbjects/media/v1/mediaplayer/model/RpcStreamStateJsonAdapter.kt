/*
 * Reads and writes RpcStreamState as a JSON object keyed by StreamState, handing the string value
 * to a nullable String adapter from Moshi. Reading scans each key, keeps the StreamState value and
 * skips the others, then builds the model; writing emits that single key and its value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RpcStreamStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcStreamState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("StreamState")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "streamState")

  public override fun fromJson(reader: JsonReader): RpcStreamState {
    var streamState: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields 0 for StreamState, the only option, and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> streamState = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed so the reader moves past the unknown name and its value before
          // the next hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcStreamState(
        streamState = streamState
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcStreamState?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("StreamState")
    nullableStringAdapter.toJson(writer, value.streamState)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RpcStreamState").append(')') }
}
