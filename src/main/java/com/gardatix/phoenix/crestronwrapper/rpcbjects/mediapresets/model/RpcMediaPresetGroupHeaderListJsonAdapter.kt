/*
 * Converts RpcMediaPresetGroupHeaderList to and from JSON with Moshi. The Headers array goes to a
 * parameterized List adapter and the stamp goes to a Long adapter. Unlike the header adapter, this
 * one accepts a missing or null Headers value and turns it into a null list.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RpcMediaPresetGroupHeaderListJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaPresetGroupHeaderList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Headers", "HeadersRevstamp")

  /**
   * Built with Types.newParameterizedType because a Kotlin class literal cannot carry the list's
   * element type.
   */
  private val nullableListOfRpcMediaPresetGroupHeaderAdapter:
      JsonAdapter<List<RpcMediaPresetGroupHeader>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaPresetGroupHeader::class.java), emptySet(),
      "headers")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "headersRevstamp")

  override fun fromJson(reader: JsonReader): RpcMediaPresetGroupHeaderList {
    var headers: List<RpcMediaPresetGroupHeader>? = null
    var headersRevstamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so a JSON null stores null in headers.
        0 -> headers = nullableListOfRpcMediaPresetGroupHeaderAdapter.fromJson(reader)
        // HeadersRevstamp must be present and non-null; for example, {"Headers":[]} throws at
        // construction as a missing property.
        1 -> headersRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'headersRevstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcMediaPresetGroupHeaderList(
        headers = headers,
        headersRevstamp = headersRevstamp ?: throw JsonDataException(
            "Required property 'headersRevstamp' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcMediaPresetGroupHeaderList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Headers")
    // Headers is written before HeadersRevstamp, in the same order as the options table.
    nullableListOfRpcMediaPresetGroupHeaderAdapter.toJson(writer, value.headers)
    writer.name("HeadersRevstamp")
    longAdapter.toJson(writer, value.headersRevstamp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaPresetGroupHeaderList)"
}
