/*
 * Converts RpcItemCnt to and from a JSON object whose only required key is "ItemCnt". Reading
 * consumes the whole object, keeps the last "ItemCnt" value and skips every other key along with
 * its value. The count is checked only after the closing brace, so {"x":1} fails with a
 * missing-property error instead of producing a zero count. Writing emits just the one key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RpcItemCntJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcItemCnt>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ItemCnt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "itemCnt")

  public override fun fromJson(reader: JsonReader): RpcItemCnt {
    var itemCnt: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value fails at once with the reader's current path, before the rest of the object
        // is read.
        0 -> itemCnt = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'itemCnt' was null at ${reader.path}")
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcItemCnt(
        itemCnt = itemCnt ?: throw JsonDataException(
            "Required property 'itemCnt' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcItemCnt?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ItemCnt")
    intAdapter.toJson(writer, value.itemCnt)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RpcItemCnt)"
}
