/*
 * Reads and writes the JSON object {"ProviderName": ...} as an RpcProviderName. fromJson scans
 * every key, keeps the string stored under the matching one and discards all others. toJson writes
 * that single key back. One nullable string adapter, taken from the Moshi instance at
 * construction, serves both directions.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RpcProviderNameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcProviderName>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ProviderName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "providerName")

  override fun fromJson(reader: JsonReader): RpcProviderName {
    var providerName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName gives 0 for "ProviderName". A repeated key overwrites the earlier value, and
        // an absent key leaves null.
        0 -> providerName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcProviderName(
        providerName = providerName
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcProviderName?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ProviderName")
    nullableStringAdapter.toJson(writer, value.providerName)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcProviderName)"
}
