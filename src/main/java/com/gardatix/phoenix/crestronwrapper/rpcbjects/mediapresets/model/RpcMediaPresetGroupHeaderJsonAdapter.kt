/*
 * Parses and writes RpcMediaPresetGroupHeader JSON for Moshi by matching keys by index in a fixed
 * options table and handing each value to a shared Int or String adapter. Parsing gathers fields
 * into nullable locals, skips unknown keys, and builds the object only after the whole JSON object
 * has been read.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RpcMediaPresetGroupHeaderJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaPresetGroupHeader>() {
  /**
   * Its order fixes the when branches in fromJson: 0 is Id, 1 is UserId, 2 is Name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "UserId", "Name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): RpcMediaPresetGroupHeader {
    var id: Int? = null
    var userId: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key throws at once, and a repeated key keeps its last
      // value.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> userId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userId' was null at ${reader.path}")
        2 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops an unrecognized key together with its whole value, whether nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, so {"Id":1,"Name":"A"} fails on userId.
    return RpcMediaPresetGroupHeader(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        userId = userId ?: throw JsonDataException(
            "Required property 'userId' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
    )
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: RpcMediaPresetGroupHeader?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    intAdapter.toJson(writer, value.id)
    writer.name("UserId")
    intAdapter.toJson(writer, value.userId)
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaPresetGroupHeader)"
}
