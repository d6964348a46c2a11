/*
 * Maps the JSON object {"RepeatState": n} to and from RpcRepeatState. fromJson loops over the
 * object's keys, keeping the number under "RepeatState" and skipping any other key together with
 * its value. toJson writes an object with just that key. A single nullable Int adapter, obtained
 * from Moshi at construction, handles both directions.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RpcRepeatStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcRepeatState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("RepeatState")

  /**
   * javaObjectType requests java.lang.Integer, whose Moshi adapter accepts a JSON null; the
   * primitive int adapter would not.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "repeatState")

  override fun fromJson(reader: JsonReader): RpcRepeatState {
    var repeatState: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> repeatState = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcRepeatState(
        repeatState = repeatState
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcRepeatState?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RepeatState")
    nullableIntAdapter.toJson(writer, value.repeatState)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcRepeatState)"
}
