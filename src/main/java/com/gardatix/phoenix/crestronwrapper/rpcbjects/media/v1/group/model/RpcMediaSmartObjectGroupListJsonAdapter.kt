/*
 * Converts between RpcMediaSmartObjectGroupList and a JSON object with one "Groups" key, and hands
 * each list element to the adapter Moshi supplies for RpcMediaSmartObjectGroup. Reading accepts
 * the key anywhere among other keys and drops unknown ones; writing always emits the key, even
 * when the list is null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectGroupListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSmartObjectGroupList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Groups")

  private val nullableListOfRpcMediaSmartObjectGroupAdapter:
      JsonAdapter<List<RpcMediaSmartObjectGroup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RpcMediaSmartObjectGroup::class.java), emptySet(), "groups")

  override fun fromJson(reader: JsonReader): RpcMediaSmartObjectGroupList {
    // Stays null when "Groups" never appears, so an empty object yields a list object whose groups
    // is null.
    var groups: List<RpcMediaSmartObjectGroup>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groups = nullableListOfRpcMediaSmartObjectGroupAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcMediaSmartObjectGroupList(
        groups = groups
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectGroupList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Groups")
    nullableListOfRpcMediaSmartObjectGroupAdapter.toJson(writer, value.groups)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectGroupList)"
}
