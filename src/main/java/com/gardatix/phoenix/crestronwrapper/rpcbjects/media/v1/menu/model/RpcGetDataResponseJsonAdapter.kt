/*
 * Converts RpcGetDataResponse to and from a JSON object keyed "L1", "L2" and "URL". Reading
 * accepts these keys in any order and skips unknown keys together with their values. Only L1 must
 * be present and non-null, so {"L1":"a"} yields l2 = null and url = null. Writing emits the three
 * keys in a fixed order. A null L2 or URL is passed on to the writer, and the writer's null
 * setting decides whether that key appears.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RpcGetDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcGetDataResponse>() {
  /**
   * The positions here must match the when branches below: 0 is L1, 1 is L2 and 2 is URL.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("L1", "L2", "URL")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "l1")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "l2")

  public override fun fromJson(reader: JsonReader): RpcGetDataResponse {
    var l1: String? = null
    var l2: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> l1 = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'l1' was null at ${reader.path}")
        // A missing key and an explicit null both leave l2 null, so the two cases can't be told
        // apart afterwards.
        1 -> l2 = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcGetDataResponse(
        l1 = l1 ?: throw JsonDataException("Required property 'l1' missing at ${reader.path}"),
        l2 = l2,
        url = url
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcGetDataResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("L1")
    stringAdapter.toJson(writer, value.l1)
    writer.name("L2")
    nullableStringAdapter.toJson(writer, value.l2)
    writer.name("URL")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RpcGetDataResponse)"
}
