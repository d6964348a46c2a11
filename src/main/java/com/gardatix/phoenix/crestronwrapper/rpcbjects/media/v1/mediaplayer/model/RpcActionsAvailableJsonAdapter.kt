/*
 * Converts RpcActionsAvailable to and from a JSON object with the one key "ActionsAvailable". The
 * list value is handled by a list-of-strings adapter taken from the Moshi passed in. fromJson
 * scans the object's names, decodes the known one and skips the rest. toJson always writes the
 * key. Only the object itself must be non-null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcActionsAvailableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcActionsAvailable>() {
  /**
   * The name table has one entry, so selectName gives 0 for "ActionsAvailable" and -1 for every
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ActionsAvailable")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "actionsAvailable")

  public override fun fromJson(reader: JsonReader): RpcActionsAvailable {
    // Left null when the key never appears, so an absent key and a JSON null both give a null
    // list.
    var actionsAvailable: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that appears twice is read twice, and the later value replaces the earlier one.
        0 -> actionsAvailable = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value is consumed as well, so the next selectName starts on a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcActionsAvailable(
        actionsAvailable = actionsAvailable
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcActionsAvailable?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ActionsAvailable")
    // A null list goes to the list adapter as null; Moshi then writes JSON null or drops the key,
    // depending on the writer's serializeNulls.
    nullableListOfStringAdapter.toJson(writer, value.actionsAvailable)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RpcActionsAvailable)"
}
