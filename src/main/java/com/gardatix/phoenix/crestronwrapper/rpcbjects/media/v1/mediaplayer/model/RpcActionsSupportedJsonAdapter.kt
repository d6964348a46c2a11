/*
 * Reads and writes RpcActionsSupported as a JSON object whose one known key is "ActionsSupported".
 * Its list goes through a list-of-strings adapter from the given Moshi. While reading, names other
 * than that key are skipped with their values, so extra fields in a reply do no harm. When
 * writing, the key is always emitted, and the wrapper object may not be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcActionsSupportedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcActionsSupported>() {
  /**
   * selectName returns 0 only for "ActionsSupported"; any other name returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ActionsSupported")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "actionsSupported")

  public override fun fromJson(reader: JsonReader): RpcActionsSupported {
    // Stays null if the key is missing or its value is null; a repeated key overwrites it with the
    // later value.
    var actionsSupported: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actionsSupported = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the loop would read a value where a
          // name is expected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcActionsSupported(
        actionsSupported = actionsSupported
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcActionsSupported?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ActionsSupported")
    // A null list is handed on as null, and the writer's serializeNulls setting decides between
    // JSON null and omitting the key.
    nullableListOfStringAdapter.toJson(writer, value.actionsSupported)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RpcActionsSupported)"
}
