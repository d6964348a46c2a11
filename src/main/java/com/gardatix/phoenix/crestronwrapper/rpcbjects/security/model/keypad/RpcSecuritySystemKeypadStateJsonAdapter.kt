/*
 * Reads and writes RpcSecuritySystemKeypadState as a JSON object with the keys StatusText and
 * IndicatorState, using a String adapter and a List adapter built from Moshi once per instance.
 * fromJson accepts keys in any order and skips unknown ones. It requires StatusText to be present
 * and non-null, while IndicatorState may be missing or null and then stays null. toJson writes
 * both names in a fixed order and throws on a null value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class RpcSecuritySystemKeypadStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcSecuritySystemKeypadState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("StatusText",
      "IndicatorState")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "statusText")

  /**
   * The element type comes from a parameterized List type, so each entry is read by whatever
   * adapter Moshi holds for RpcSecuritySystemKeypadIndicatorState.
   */
  private val nullableListOfRpcSecuritySystemKeypadIndicatorStateAdapter:
      JsonAdapter<List<RpcSecuritySystemKeypadIndicatorState>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RpcSecuritySystemKeypadIndicatorState::class.java), emptySet(), "indicatorState")

  override fun fromJson(reader: JsonReader): RpcSecuritySystemKeypadState {
    var statusText: String? = null
    var indicatorState: List<RpcSecuritySystemKeypadIndicatorState>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> statusText = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'statusText' was null at " + reader.path)
        // An IndicatorState of [] gives an empty list, which differs from the null left when the
        // key is absent or null.
        1 -> indicatorState = nullableListOfRpcSecuritySystemKeypadIndicatorStateAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return RpcSecuritySystemKeypadState(
        statusText = statusText ?: throw JsonDataException(
            "Required property 'statusText' missing at " + reader.path),
        indicatorState = indicatorState
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcSecuritySystemKeypadState?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("StatusText")
    stringAdapter.toJson(writer, value.statusText)
    writer.name("IndicatorState")
    nullableListOfRpcSecuritySystemKeypadIndicatorStateAdapter.toJson(writer, value.indicatorState)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcSecuritySystemKeypadState)"
}
