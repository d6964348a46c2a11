/*
 * Converts the thermostat state list wrapper to and from JSON. It handles a "ThermostatStates"
 * array, whose elements go to the RpcThermostatState adapter supplied by Moshi, and a
 * "ThermostatStateRevstamp" long. fromJson accepts a null or missing list, skips unknown keys, and
 * uses revstamp 0 when its key is absent. toJson writes both keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [RpcThermostatStateList].
 */
class RpcThermostatStateListJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RpcThermostatStateList>() {
    /**
     * Index 0 selects the states list and index 1 the revstamp, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ThermostatStates", "ThermostatStateRevstamp")

    private val nullableListOfRpcThermostatStateAdapter: JsonAdapter<List<RpcThermostatState>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcThermostatState::class.java), emptySet(),
                    "states")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): RpcThermostatStateList {
        var states: List<RpcThermostatState>? = null
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> states = nullableListOfRpcThermostatStateAdapter.fromJson(reader)
                // An explicit null revstamp throws here, but a missing key falls back to 0 below.
                1 -> revstamp = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name is still pending after selectName, so it is skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"ThermostatStates": []} gives an empty list with revstamp 0, and
        // {"ThermostatStateRevstamp": 42} gives a null list with revstamp 42.
        return RpcThermostatStateList(states).copy(revstamp = revstamp ?: 0)
    }

    override fun toJson(writer: JsonWriter, value: RpcThermostatStateList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ThermostatStates")
        nullableListOfRpcThermostatStateAdapter.toJson(writer, value.states)
        writer.name("ThermostatStateRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcThermostatStateList)"
}
