/*
 * Reads and writes RpcThermostatExtraControlState as a JSON object with PascalCase keys, passing
 * each field to a Moshi adapter built once in the constructor. fromJson walks the object's keys
 * and keeps the last value seen for each. It then checks the two required fields and builds the
 * state, so that missing optional keys keep the data class defaults. toJson writes all five keys
 * in one fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcThermostatExtraControlStateJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcThermostatExtraControlState>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches 0 to 4
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Type", "CurrentReading", "CurrentSetpoint", "CurrentMode",
        "OperationalStateActive"
    )

    private val rpcThermostatExtraControlTypeAdapter:
            JsonAdapter<RpcThermostatExtraControlType> =
        moshi.adapter(
            RpcThermostatExtraControlType::class.java,
            emptySet(), "type"
        )

    private val nullableRpcThermostatValueAdapter: JsonAdapter<RpcThermostatValue?> =
        moshi.adapter(
            RpcThermostatValue::class.java, emptySet(),
            "currentReading"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java, emptySet(),
            "currentSetpoint"
        )

    private val rpcThermostatExtraControlModeAdapter: JsonAdapter<RpcThermostatExtraControlMode> =
        moshi.adapter(
            RpcThermostatExtraControlMode::class.java,
            emptySet(), "currentMode"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java, emptySet(),
            "operationalStateActive"
        )

    override fun fromJson(reader: JsonReader): RpcThermostatExtraControlState {
        var type: RpcThermostatExtraControlType? = null
        var currentReading: RpcThermostatValue? = null
        var currentSetpoint: Int? = null
        var currentMode: RpcThermostatExtraControlMode? = null
        // Every slot starts null, meaning its key has not been seen yet. A repeated key overwrites
        // the earlier value.
        var OperationalStateActive: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Type, CurrentSetpoint, CurrentMode and OperationalStateActive reject an explicit
                // JSON null here. A missing key is handled after the loop instead.
                0 -> type = rpcThermostatExtraControlTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'type' was null at ${reader.path}"
                )

                // CurrentReading is the only field that may be null, either given as null or left
                // out.
                1 -> currentReading = nullableRpcThermostatValueAdapter.fromJson(reader)

                2 -> currentSetpoint = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'currentSetpoint' was null at ${reader.path}"
                )

                3 -> currentMode = rpcThermostatExtraControlModeAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'currentMode' was null at ${reader.path}"
                )

                4 -> OperationalStateActive = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'operationalStateActive' was null at ${reader.path}"
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, because skipping only the name would leave the value
                    // to be read as the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only Type and CurrentMode are required. A missing one throws only after the whole object
        // has been consumed.
        type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
        currentMode ?: throw JsonDataException("Required property 'currentMode' missing at ${reader.path}")
        // The state is built first with the data class defaults for the setpoint and the active
        // flag, so those defaults are defined in one place.
        val state = RpcThermostatExtraControlState(
            type = type,
            currentReading = currentReading,
            currentMode = currentMode
        )
        // Keys that were read replace the defaults. An object with only Type and CurrentMode
        // yields currentSetpoint 0 and operationalStateActive false, while adding
        // "CurrentSetpoint": 21 gives 21.
        return state.copy(
            currentSetpoint = currentSetpoint ?: state.currentSetpoint,
            operationalStateActive = OperationalStateActive ?: state.operationalStateActive
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcThermostatExtraControlState?
    ) {
        // A null value throws rather than writing JSON null. Callers that need null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every key is written, even when its value equals the default.
        writer.beginObject()
        writer.name("Type")
        rpcThermostatExtraControlTypeAdapter.toJson(writer, value.type)
        writer.name("CurrentReading")
        nullableRpcThermostatValueAdapter.toJson(writer, value.currentReading)
        writer.name("CurrentSetpoint")
        intAdapter.toJson(writer, value.currentSetpoint)
        writer.name("CurrentMode")
        rpcThermostatExtraControlModeAdapter.toJson(writer, value.currentMode)
        writer.name("OperationalStateActive")
        booleanAdapter.toJson(writer, value.operationalStateActive)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcThermostatExtraControlState)"
    }
}
