/*
 * Converts RpcSecuritySystemKeypadNumericButton to and from a JSON object with the keys Button,
 * PrimaryLabel and SecondaryLabel. Each value is handed to an adapter taken from the Moshi
 * instance at construction. fromJson gathers the fields in any order into local nullable variables
 * and builds the object only after the closing brace, so Button and PrimaryLabel must both be
 * present and non-null, while SecondaryLabel may be absent or null. toJson writes the three names
 * in a fixed order and rejects a null value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RpcSecuritySystemKeypadNumericButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcSecuritySystemKeypadNumericButton>() {
  /**
   * The order of the names sets the indices matched in fromJson: Button is 0, PrimaryLabel is 1
   * and SecondaryLabel is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Button",
      "PrimaryLabel", "SecondaryLabel")

  private val rpcKeypadNumericButtonAdapter: JsonAdapter<RpcKeypadNumericButton> =
      moshi.adapter(RpcKeypadNumericButton::class.java, emptySet(), "button")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "primaryLabel")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "secondaryLabel")

  override fun fromJson(reader: JsonReader): RpcSecuritySystemKeypadNumericButton {
    var button: RpcKeypadNumericButton? = null
    var primaryLabel: String? = null
    var secondaryLabel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> button = rpcKeypadNumericButtonAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'button' was null at " + reader.path)
        1 -> primaryLabel = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'primaryLabel' was null at " + reader.path)
        2 -> secondaryLabel = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Presence is checked here, after the whole object has been read, and a missing Button is
    // reported before a missing PrimaryLabel.
    return RpcSecuritySystemKeypadNumericButton(
        button = button ?: throw JsonDataException(
            "Required property 'button' missing at " + reader.path),
        primaryLabel = primaryLabel ?: throw JsonDataException(
            "Required property 'primaryLabel' missing at " + reader.path),
        secondaryLabel = secondaryLabel
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcSecuritySystemKeypadNumericButton?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Button")
    rpcKeypadNumericButtonAdapter.toJson(writer, value.button)
    writer.name("PrimaryLabel")
    stringAdapter.toJson(writer, value.primaryLabel)
    writer.name("SecondaryLabel")
    // A null secondaryLabel is passed on to the writer as a JSON null.
    nullableStringAdapter.toJson(writer, value.secondaryLabel)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcSecuritySystemKeypadNumericButton)"
}
