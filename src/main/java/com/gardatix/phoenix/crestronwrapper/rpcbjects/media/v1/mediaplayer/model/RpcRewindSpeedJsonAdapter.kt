/*
 * Converts the JSON object {"RewindSpeed": n} to and from RpcRewindSpeed. Reading keeps the
 * integer under "RewindSpeed" and skips every other key with its value, so extra fields sent
 * alongside are tolerated. Writing emits only that key. Both directions share one nullable Int
 * adapter fetched from Moshi at construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RpcRewindSpeedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcRewindSpeed>() {
  private val options: JsonReader.Options = JsonReader.Options.of("RewindSpeed")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rewindSpeed")

  override fun fromJson(reader: JsonReader): RpcRewindSpeed {
    var rewindSpeed: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rewindSpeed = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcRewindSpeed(
        rewindSpeed = rewindSpeed
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcRewindSpeed?) {
    // Rejects a null object itself; a null rewindSpeed inside a non-null value is still written
    // through the nullable adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RewindSpeed")
    nullableIntAdapter.toJson(writer, value.rewindSpeed)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcRewindSpeed)"
}
