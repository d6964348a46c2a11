/*
 * Converts RpcThermostatValue to and from a JSON object with the keys "Value" and "Units". The int
 * and unit fields are delegated to adapters taken from the given Moshi instance. fromJson accepts
 * the keys in any order, skips unknown keys, and throws JsonDataException when either field is
 * null or absent. toJson writes both keys, "Value" first.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcThermostatValueJsonAdapter(moshi: Moshi) : JsonAdapter<RpcThermostatValue>() {
    /**
     * The key order here sets the indices that selectName returns: 0 for "Value" and 1 for
     * "Units", as the branches below expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Value", "Units")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

    private val rpcThermostatUnitAdapter: JsonAdapter<RpcThermostatUnit> = moshi.adapter(
        RpcThermostatUnit::class.java,
        emptySet(), "unit")

    override fun fromJson(reader: JsonReader): RpcThermostatValue {
        var value_: Int? = null
        var unit: RpcThermostatUnit? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, so that name and its value are
            // skipped.
            when (reader.selectName(options)) {
                0 -> value_ = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
                1 -> unit = rpcThermostatUnitAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'unit' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value. A missing key fails here, after the object is
        // closed.
        return RpcThermostatValue(value_
            ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}"),
            unit
            ?: throw JsonDataException("Required property 'unit' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: RpcThermostatValue?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Value")
        intAdapter.toJson(writer, value.value)
        writer.name("Units")
        rpcThermostatUnitAdapter.toJson(writer, value.unit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcThermostatValue)"
}
