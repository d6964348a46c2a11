/*
 * Reads and writes RpcTrackSec as a JSON object keyed by TrackSec, handing the number to an Int
 * adapter from Moshi. Reading scans each key, keeps the TrackSec value and skips the others, then
 * builds the model; writing emits that single key and its value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RpcTrackSecJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcTrackSec>() {
  private val options: JsonReader.Options = JsonReader.Options.of("TrackSec")

  /**
   * javaObjectType asks Moshi for the boxed Integer type rather than primitive int, matching the
   * nullable field.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "trackSec")

  public override fun fromJson(reader: JsonReader): RpcTrackSec {
    var trackSec: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trackSec = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcTrackSec(
        trackSec = trackSec
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcTrackSec?) {
    // A null model throws; callers needing null output wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("TrackSec")
    nullableIntAdapter.toJson(writer, value.trackSec)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RpcTrackSec").append(')') }
}
