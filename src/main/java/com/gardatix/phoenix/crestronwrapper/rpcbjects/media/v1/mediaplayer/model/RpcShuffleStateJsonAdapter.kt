/*
 * Translates the JSON object {"ShuffleState": n} into RpcShuffleState and back. fromJson consumes
 * the whole object, keeping the integer under "ShuffleState" and skipping other keys with their
 * values. toJson writes that key alone. One nullable Int adapter, looked up from Moshi at
 * construction, does the value conversion both ways.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RpcShuffleStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcShuffleState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ShuffleState")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "shuffleState")

  override fun fromJson(reader: JsonReader): RpcShuffleState {
    var shuffleState: Int? = null
    // Input must be a JSON object: a bare null or number makes beginObject throw, so the result is
    // never null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> shuffleState = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcShuffleState(
        shuffleState = shuffleState
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcShuffleState?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ShuffleState")
    nullableIntAdapter.toJson(writer, value.shuffleState)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcShuffleState)"
}
