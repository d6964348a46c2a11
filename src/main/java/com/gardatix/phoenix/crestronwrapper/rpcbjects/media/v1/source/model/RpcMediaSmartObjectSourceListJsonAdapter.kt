/*
 * Reads and writes RpcMediaSmartObjectSourceList as an object whose one known key, "Sources",
 * holds an array. fromJson skips any other key and leaves sources null when that key is absent or
 * null. It passes each array element to the adapter Moshi resolves for RpcMediaSmartObjectSource,
 * so one malformed element fails the whole list. toJson throws on a null list object and always
 * writes the "Sources" name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class RpcMediaSmartObjectSourceListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcMediaSmartObjectSourceList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Sources")

  private val nullableListOfRpcMediaSmartObjectSourceAdapter:
      JsonAdapter<List<RpcMediaSmartObjectSource>?> =
      moshi.adapter<List<RpcMediaSmartObjectSource>?>(Types.newParameterizedType(List::class.java,
      RpcMediaSmartObjectSource::class.java), emptySet(), "sources")

  public override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectSourceList)"

  public override fun fromJson(reader: JsonReader): RpcMediaSmartObjectSourceList {
    var sources: List<RpcMediaSmartObjectSource>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "Sources" appears twice, the later list replaces the earlier one; nothing is
        // required, so an empty object {} yields sources = null.
        0 -> sources =
            nullableListOfRpcMediaSmartObjectSourceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcMediaSmartObjectSourceList(
        sources = sources
        )
  }

  public override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectSourceList?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Sources")
    nullableListOfRpcMediaSmartObjectSourceAdapter.toJson(writer, value.sources)
    writer.endObject()
  }
}
