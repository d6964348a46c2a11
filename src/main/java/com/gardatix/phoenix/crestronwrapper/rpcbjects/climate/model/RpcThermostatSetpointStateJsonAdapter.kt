/*
 * Converts RpcThermostatSetpointState to and from a JSON object with the keys "Type" and
 * "CurrentSetting", and hands each value to a nested adapter obtained from the Moshi instance.
 * Reading accepts the two keys in any order and skips unknown keys. It fails with
 * JsonDataException when either key is missing or holds null. Writing emits both keys in a fixed
 * order and rejects a null value unless the adapter is wrapped with nullSafe().
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcThermostatSetpointStateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcThermostatSetpointState>() {
  /**
   * Option indices follow this order: selectName returns 0 for "Type" and 1 for "CurrentSetting",
   * which matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Type", "CurrentSetting")

  private val rpcThermostatSetpointTypeAdapter: JsonAdapter<RpcThermostatSetpointType> =
      moshi.adapter(RpcThermostatSetpointType::class.java, emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "currentSetting")

  override fun fromJson(reader: JsonReader): RpcThermostatSetpointState {
    // The nullable locals record whether each key has been seen, and a repeated key overwrites the
    // earlier value. Both are checked only after the whole object has been consumed.
    var type: RpcThermostatSetpointType? = null
    var currentSetting: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = rpcThermostatSetpointTypeAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
        1 -> currentSetting = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'currentSetting' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcThermostatSetpointState(
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        currentSetting = currentSetting ?: throw JsonDataException("Required property 'currentSetting' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcThermostatSetpointState?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Type")
    rpcThermostatSetpointTypeAdapter.toJson(writer, value.type)
    writer.name("CurrentSetting")
    intAdapter.toJson(writer, value.currentSetting)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcThermostatSetpointState)"
}
