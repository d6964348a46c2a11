/*
 * Reads and writes ThermostatListChangedEventArgs as a JSON object with three named members. On
 * construction it looks up one delegate adapter per property from the given Moshi, and both
 * fromJson and toJson pass each member through its delegate. fromJson accepts the members in any
 * order, skips unknown ones and requires only the revstamp. toJson expects a non-null value and
 * writes the members in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ThermostatListChangedEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThermostatListChangedEventArgs>() {
    /**
     * The names must stay in the same order as the 0, 1 and 2 branches in fromJson, because
     * selectName returns the position of the matched name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedThermostatIds",
            "AddedOrUpdatedThermostats", "ThermostatListRevstamp")

    /**
     * Each delegate is looked up once here and reused for every read and write; the last argument
     * names the property the delegate serves.
     */
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
            emptySet(), "removedThermostatIds")

    private val nullableListOfRpcThermostatAdapter: JsonAdapter<List<RpcThermostat>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcThermostat::class.java),
            emptySet(), "addedOrUpdatedThermostats")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "thermostatListRevstamp")

    /**
     * Locals start as null so that a missing member can be told apart from a present one, and if a
     * member repeats, its last occurrence wins. For example, {"ThermostatListRevstamp": 7,
     * "Other": true} yields null ids, a null list and revstamp 7.
     */
    override fun fromJson(reader: JsonReader): ThermostatListChangedEventArgs {
        var removedThermostatIds: IntArray? = null
        var addedOrUpdatedThermostats: List<RpcThermostat>? = null
        var thermostatListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here is accepted and leaves the property null.
                0 -> removedThermostatIds = nullableIntArrayAdapter.fromJson(reader)
                1 -> addedOrUpdatedThermostats = nullableListOfRpcThermostatAdapter.fromJson(reader)
                // A JSON null revstamp ends in a JsonDataException instead of a default value.
                2 -> thermostatListRevstamp = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'thermostatListRevstamp' was null" +
                        " at ${reader.path}")
                -1 -> {
                    // selectName returned -1 for an unknown name. The name and its value are both
                    // consumed so the loop can move on to the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs after endObject, so the whole object has been consumed first; an object
        // without the revstamp, such as {}, is rejected.
        if (thermostatListRevstamp == null) {
            throw JsonDataException("Required property 'thermostatListRevstamp' missing " +
                    "at ${reader.path}")
        }
        return ThermostatListChangedEventArgs(removedThermostatIds, addedOrUpdatedThermostats,
                thermostatListRevstamp)
    }

    /**
     * Every name is written, even for a null property; whether a null value is actually emitted
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ThermostatListChangedEventArgs?) {
        // A null value is refused outright; callers that need null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedThermostatIds")
        nullableIntArrayAdapter.toJson(writer, value.removedThermostatIds)
        writer.name("AddedOrUpdatedThermostats")
        nullableListOfRpcThermostatAdapter.toJson(writer, value.addedOrUpdatedThermostats)
        writer.name("ThermostatListRevstamp")
        longAdapter.toJson(writer, value.thermostatListRevstamp)
        writer.endObject()
    }

    /**
     * Returns a fixed label that identifies this adapter in logs and debugger output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ThermostatListChangedEventArgs)"
}
