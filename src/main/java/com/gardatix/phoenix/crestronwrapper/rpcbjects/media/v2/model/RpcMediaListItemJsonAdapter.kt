/*
 * Converts RpcMediaListItem to and from JSON objects keyed Name, Description, IconUrl and IconId.
 * Moshi finds it by name through the generateAdapter setting on RpcMediaListItem. Reading gathers
 * each field into a nullable local, skips unknown keys and throws JsonDataException when a field
 * is null or absent. Writing emits all four keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMediaListItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcMediaListItem>() {
  /**
   * selectName returns an index into this list, so this order must match branches 0 to 3 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Name", "Description",
      "IconUrl", "IconId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * IconId is read through Moshi's built-in adapter for the primitive int type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "iconId")

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaListItem)"

  override fun fromJson(reader: JsonReader): RpcMediaListItem {
    var name: String? = null
    var description: String? = null
    var iconUrl: String? = null
    var iconId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, since each branch only reassigns its local.
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
          }
        }
        1 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw JsonDataException("Non-null value 'description' was null at ${reader.path}")
          }
        }
        2 -> {
          iconUrl = stringAdapter.fromJson(reader)
          if (iconUrl == null) {
            throw JsonDataException("Non-null value 'iconUrl' was null at ${reader.path}")
          }
        }
        3 -> {
          iconId = intAdapter.fromJson(reader)
          if (iconId == null) {
            throw JsonDataException("Non-null value 'iconId' was null at ${reader.path}")
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including any nested objects or arrays, so extra
          // fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, so a key anywhere in the object counts; an object with
    // only Name and IconId fails on description.
    if (name == null) {
      throw JsonDataException("Required property 'name' missing at ${reader.path}")
    }

    if (description == null) {
      throw JsonDataException("Required property 'description' missing at ${reader.path}")
    }

    if (iconUrl == null) {
      throw JsonDataException("Required property 'iconUrl' missing at ${reader.path}")
    }

    if (iconId == null) {
      throw JsonDataException("Required property 'iconId' missing at ${reader.path}")
    }

    return RpcMediaListItem(
        name = name,
        description = description,
        iconUrl = iconUrl,
        iconId = iconId
    )
  }

  /**
   * Null is rejected here, and callers that need JSON null output must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: RpcMediaListItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.name("Description")
    stringAdapter.toJson(writer, value.description)
    writer.name("IconUrl")
    stringAdapter.toJson(writer, value.iconUrl)
    writer.name("IconId")
    intAdapter.toJson(writer, value.iconId)
    writer.endObject()
  }
}
