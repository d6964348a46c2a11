/*
 * Maps RpcBand to and from a JSON object keyed by "Band", with the list decoded by a
 * list-of-strings adapter from the given Moshi. Any other names in the object are skipped along
 * with their values. toJson writes "Band" every time and throws on a null RpcBand.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcBandJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcBand>() {
  /**
   * Index 0 of this table is "Band", which the 0 branch in fromJson relies on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Band")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "band")

  public override fun fromJson(reader: JsonReader): RpcBand {
    // An absent "Band" key leaves this null, and a repeated key keeps its last value.
    var band: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> band = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcBand(
        band = band
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcBand?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Band")
    // With a null band, output depends on serializeNulls: JSON null is written, or the name is
    // dropped.
    nullableListOfStringAdapter.toJson(writer, value.band)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RpcBand)"
}
