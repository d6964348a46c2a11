/*
 * Reads and writes RpcTextLines as a JSON object keyed by TextLines, handing the array itself to a
 * Moshi adapter for a nullable List of String. Reading scans each key, keeps the TextLines value
 * and skips the others; writing emits that single key and its value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcTextLinesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcTextLines>() {
  private val options: JsonReader.Options = JsonReader.Options.of("TextLines")

  /**
   * Built from a parameterized List<String> type so Moshi picks a collection adapter that reads
   * each element as a string.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "textLines")

  public override fun fromJson(reader: JsonReader): RpcTextLines {
    var textLines: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If TextLines appears twice, the later value overwrites the earlier one.
        0 -> textLines = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves null, so {} reads as a value equal to EMPTY.
    return RpcTextLines(
        textLines = textLines
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcTextLines?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("TextLines")
    nullableListOfStringAdapter.toJson(writer, value.textLines)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RpcTextLines").append(')') }
}
