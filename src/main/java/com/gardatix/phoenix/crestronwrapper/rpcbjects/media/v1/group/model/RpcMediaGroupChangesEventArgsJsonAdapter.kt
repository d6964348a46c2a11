/*
 * Converts RpcMediaGroupChangesEventArgs to and from JSON with Moshi, handling its single
 * groupChanges field. Reading walks the object's names, decodes groupChanges through a nested-map
 * adapter built once in the constructor, and skips every other name, so an absent field leaves
 * groupChanges null. Writing always emits the groupChanges name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaGroupChangesEventArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcMediaGroupChangesEventArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupChanges")

  /**
   * The keys are boxed Integer, so object keys written as strings in JSON are parsed as numbers.
   * For example, {"5":{"volume":30}} yields key 5, and with Moshi's Object handling the inner
   * value becomes 30.0, a Double.
   */
  private val nullableMapOfIntMapOfStringAnyAdapter: JsonAdapter<Map<Int, Map<String, Any>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "groupChanges")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RpcMediaGroupChangesEventArgs {
    var groupChanges: Map<Int, Map<String, Any>>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, here 0 for groupChanges, or -1 for any other
      // name.
      when (reader.selectName(options)) {
        0 -> groupChanges = nullableMapOfIntMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or the next hasNext and selectName would land on it
          // instead of on a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcMediaGroupChangesEventArgs(
        groupChanges = groupChanges
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcMediaGroupChangesEventArgs?) {
    if (value == null) {
      // Null is rejected here; the nullSafe wrapper is the way to allow it.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupChanges")
    nullableMapOfIntMapOfStringAnyAdapter.toJson(writer, value.groupChanges)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaGroupChangesEventArgs)"
}
