/*
 * Converts RpcThermostatSetpointMetadata to and from a JSON object with the keys MinValue,
 * MaxValue, StepSize and Units. The three integer fields share one Int adapter, and the unit goes
 * through a RpcThermostatUnit adapter; both are requested from Moshi once, at construction.
 * fromJson rejects explicit nulls as it reads them and missing keys after endObject. toJson writes
 * all four keys in that fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class RpcThermostatSetpointMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcThermostatSetpointMetadata>() {
  private val options: JsonReader.Options = JsonReader.Options.of("MinValue", "MaxValue",
      "StepSize", "Units")

  /**
   * This single adapter is shared by minValue, maxValue and stepSize, since all three are plain
   * Ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minValue")

  private val rpcThermostatUnitAdapter: JsonAdapter<RpcThermostatUnit> =
      moshi.adapter(RpcThermostatUnit::class.java, emptySet(), "unit")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RpcThermostatSetpointMetadata").append(')') }

  override fun fromJson(reader: JsonReader): RpcThermostatSetpointMetadata {
    var minValue: Int? = null
    var maxValue: Int? = null
    var stepSize: Int? = null
    var unit: RpcThermostatUnit? = null
    reader.beginObject()
    _reader_hasNext_loop@ while (reader.hasNext()) {
      // Branch numbers follow the order in options: MinValue is 0, MaxValue 1, StepSize 2 and
      // Units 3. A non-integer such as 2.5 in one of the first three fails inside intAdapter, not
      // here.
      _reader_selectName@ when (reader.selectName(options)) {
        0 -> minValue =
            intAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'minValue' was null at ${reader.path}")
        1 -> maxValue =
            intAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'maxValue' was null at ${reader.path}")
        2 -> stepSize =
            intAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'stepSize' was null at ${reader.path}")
        // The JSON key is Units while the property is unit, so the error messages here name
        // 'unit'.
        3 -> unit =
            rpcThermostatUnitAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'unit' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The values are never compared with each other. For example, MinValue 30 with MaxValue 10 and
    // StepSize 0 decodes without error.
    @Suppress("USELESS_ELVIS") return RpcThermostatSetpointMetadata(
        minValue ?: throw JsonDataException("Required property 'minValue' missing at ${reader.path}"),
        maxValue ?: throw JsonDataException("Required property 'maxValue' missing at ${reader.path}"),
        stepSize ?: throw JsonDataException("Required property 'stepSize' missing at ${reader.path}"),
        unit ?: throw JsonDataException("Required property 'unit' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcThermostatSetpointMetadata?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("MinValue")
    intAdapter.toJson(writer, value.minValue)
    writer.name("MaxValue")
    intAdapter.toJson(writer, value.maxValue)
    writer.name("StepSize")
    intAdapter.toJson(writer, value.stepSize)
    // This is written under the plural key Units, which is what fromJson expects at index 3, so a
    // written object reads back unchanged.
    writer.name("Units")
    rpcThermostatUnitAdapter.toJson(writer, value.unit)
    writer.endObject()
  }
}
