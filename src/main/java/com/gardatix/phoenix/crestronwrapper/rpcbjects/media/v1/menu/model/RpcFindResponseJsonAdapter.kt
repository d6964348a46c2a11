/*
 * Converts RpcFindResponse to and from a JSON object with one required integer key, "item".
 * Reading walks every key of the object. It keeps the value of "item", skips any other key along
 * with its value, and builds the response only after the closing brace. If "item" appears twice,
 * the last value wins. Writing emits just that one key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RpcFindResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcFindResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("item")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "item")

  public override fun fromJson(reader: JsonReader): RpcFindResponse {
    var item: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value fails at once and reports the reader's current path, before the rest of the
        // object is read.
        0 -> item = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'item' was null at ${reader.path}")
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here rather than defaulting to zero, so {"other":1} throws a
    // missing-property error.
    return RpcFindResponse(
        item = item ?: throw JsonDataException("Required property 'item' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcFindResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item")
    intAdapter.toJson(writer, value.item)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RpcFindResponse)"
}
