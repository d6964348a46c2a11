/*
 * Converts RpcThermostatList to and from a two-key JSON object, using a list adapter for the
 * thermostats and a Long adapter for the revision stamp. fromJson matches names through options,
 * skips any others and then builds the object. toJson always writes both keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Moshi adapter rejects serialization if non-null field tries to serialize null value.
// To serialize null values you need to wrap it with nullSafe() method call
class RpcThermostatListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcThermostatList>() {

    /**
     * Index 0 and 1 are the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Thermostats", "ThermostatListRevstamp")

    /**
     * Both the list and its elements are nullable; each thermostat is decoded by whatever adapter
     * Moshi supplies for RpcThermostat.
     */
    private val nullableListOfRpcThermostatAdapter: JsonAdapter<List<RpcThermostat?>?> = moshi.adapter<List<RpcThermostat?>?>(Types.newParameterizedType(List::class.java, RpcThermostat::class.java), emptySet<Annotation>(), "thermostats")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "revstamp")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RpcThermostatList" + ")"
    }

    override fun fromJson(reader: JsonReader): RpcThermostatList {
        var thermostats: List<RpcThermostat?>? = null
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> thermostats = nullableListOfRpcThermostatAdapter.fromJson(reader)
                // An explicit null throws here, but a missing key falls back to 0 below, matching
                // the data class default: {"Thermostats":[]} yields revstamp 0, while
                // {"ThermostatListRevstamp":null} throws.
                1 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'revstamp' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcThermostatList(
            thermostats,
            revstamp ?: 0
        )
    }

    /**
     * The list object itself must be non-null here, while a null thermostats list is passed on to
     * its adapter.
     */
    override fun toJson(writer: JsonWriter, value: RpcThermostatList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Thermostats")
        nullableListOfRpcThermostatAdapter.toJson(writer, value.thermostats)
        writer.name("ThermostatListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }
}
