/*
 * Converts RpcIsMenuAvailable to and from a JSON object with one optional boolean key,
 * "IsMenuAvailable". Unlike the other menu adapters here, reading never throws on a missing or
 * null value. Both cases leave the flag null, so reading {} gives a value equal to
 * RpcIsMenuAvailable.EMPTY. Unknown keys are skipped along with their values.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RpcIsMenuAvailableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcIsMenuAvailable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("IsMenuAvailable")

  /**
   * javaObjectType asks for the boxed Boolean class, which lets a JSON null come back as a Kotlin
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMenuAvailable")

  public override fun fromJson(reader: JsonReader): RpcIsMenuAvailable {
    var isMenuAvailable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isMenuAvailable = nullableBooleanAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcIsMenuAvailable(
        isMenuAvailable = isMenuAvailable
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcIsMenuAvailable?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("IsMenuAvailable")
    nullableBooleanAdapter.toJson(writer, value.isMenuAvailable)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RpcIsMenuAvailable)"
}
