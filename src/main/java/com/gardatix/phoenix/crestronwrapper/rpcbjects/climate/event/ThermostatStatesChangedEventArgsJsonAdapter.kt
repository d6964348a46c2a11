/*
 * Reads and writes ThermostatStatesChangedEventArgs as a JSON object with a single
 * "ThermostatStates" member. The list itself goes through an adapter for RpcThermostatStateList,
 * looked up once from the given Moshi. Reading skips any other member and fails unless the list is
 * present and non-null, and writing refuses a null value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatStateList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ThermostatStatesChangedEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThermostatStatesChangedEventArgs>() {
    /**
     * The single name sits at index 0, matching the 0 branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ThermostatStates")
    private val rpcThermostatStateListAdapter: JsonAdapter<RpcThermostatStateList> = moshi.adapter(RpcThermostatStateList::class.java,
            emptySet(), "rpcThermostatStateList")

    /**
     * For example, {"ThermostatStates": {...}, "x": 1} yields the parsed list and ignores "x",
     * while {} or a null list ends in a JsonDataException.
     */
    override fun fromJson(reader: JsonReader): ThermostatStatesChangedEventArgs {
        var rpcThermostatStateList: RpcThermostatStateList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once, and the message includes the path of the
                // offending member.
                0 -> rpcThermostatStateList = rpcThermostatStateListAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'rpcThermostatStateList' was null at ${reader.path}")
                -1 -> {
                    // Both calls are needed, because skipping only the name would leave its value
                    // as the next token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached when no "ThermostatStates" member appeared at all.
        if (rpcThermostatStateList == null) {
            throw JsonDataException("Required property 'rpcThermostatStateList' missing at ${reader.path}")
        }
        return ThermostatStatesChangedEventArgs(
                rpcThermostatStateList)
    }

    /**
     * Writes exactly one member; callers that want null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ThermostatStatesChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ThermostatStates")
        rpcThermostatStateListAdapter.toJson(writer, value.rpcThermostatStateList)
        writer.endObject()
    }

    /**
     * Returns a fixed label that identifies this adapter when printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ThermostatStatesChangedEventArgs)"
}
