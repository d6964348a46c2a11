/*
 * Converts a thermostat state JSON object to and from RpcThermostatState, mapping its capitalized
 * keys onto the model's fields. The constructor asks the given Moshi once for one delegate adapter
 * per field type, and both directions reuse those delegates. fromJson reads each recognized key
 * into a nullable local, skips unknown keys, and then builds the object, rejecting any required
 * field that never appeared. Four scheduler fields are applied afterwards through copy, so the
 * constructor defaults survive when those keys are absent. toJson writes all thirteen keys in one
 * fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [RpcThermostatState].
 */
class RpcThermostatStateJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RpcThermostatState>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on that index: 0 is ThermostatId and 12 is ThermostatErrors. Reordering
     * this list without renumbering those branches would send values into the wrong fields.
     * Matching is exact, so a key spelled "CurrentSetPointStates" would not match and would be
     * skipped as unknown.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("ThermostatId", "CurrentTemperature", "CurrentMode", "CurrentSetpointStates",
                    "CurrentFanSetting", "CurrentOperationalStates", "CurrentExtraControlStates", "CurrentSchedulerState",
                    "CurrentScheduleId", "CurrentScheduleEventId", "NextScheduleEventId", "DeviceState", "ThermostatErrors")

    /**
     * One Int adapter serves all four integer fields: thermostatId, currentScheduleId,
     * currentScheduleEventId and nextScheduleEventId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "thermostatId")

    private val rpcThermostatValueAdapter: JsonAdapter<RpcThermostatValue> =
            moshi.adapter(RpcThermostatValue::class.java, emptySet(), "currentTemperature")

    private val rpcThermostatModeAdapter: JsonAdapter<RpcThermostatMode> =
            moshi.adapter(RpcThermostatMode::class.java, emptySet(), "currentMode")

    /**
     * Typed as nullable, and fromJson stores its result without a null check, so a JSON null for
     * this list becomes a null field instead of an error.
     */
    private val nullableListOfRpcThermostatSetpointStateAdapter: JsonAdapter<List<RpcThermostatSetpointState>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcThermostatSetpointState::class.java), emptySet(),
                    "currentSetPointStates")

    private val rpcThermostatFanSettingAdapter: JsonAdapter<RpcThermostatFanSetting> =
            moshi.adapter(RpcThermostatFanSetting::class.java, emptySet(), "currentFanSetting")

    private val nullableListOfRpcThermostatOperationalStateAdapter: JsonAdapter<List<RpcThermostatOperationalState>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java, RpcThermostatOperationalState::class.java),
            emptySet(), "currentOperationalStates")

    private val nullableListOfRpcThermostatExtraControlStateAdapter: JsonAdapter<List<RpcThermostatExtraControlState>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java, RpcThermostatExtraControlState::class.java),
            emptySet(), "currentExtraControlStates")

    private val rpcThermostatSchedulerStateAdapter: JsonAdapter<RpcThermostatSchedulerState> =
            moshi.adapter(RpcThermostatSchedulerState::class.java, emptySet(), "currentSchedulerState")

    private val rpcDeviceStateTypeAdapter: JsonAdapter<RpcDeviceStateType> =
            moshi.adapter(RpcDeviceStateType::class.java, emptySet(), "deviceState")

    private val nullableListOfRpcThermostatErrorTypeAdapter: JsonAdapter<List<RpcThermostatErrorType>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcThermostatErrorType::class.java),
                    emptySet(), "thermostatErrors")

    /**
     * Parses one JSON object in a single pass. Explicit nulls for non-list fields fail at once
     * inside the loop, while missing required keys fail only after the object is closed.
     */
    override fun fromJson(reader: JsonReader): RpcThermostatState {
        // For the non-list fields, null in these locals means "key not seen". An explicit JSON
        // null for those fields has already thrown inside the loop, so a null here after the loop
        // always means the key was absent.
        var thermostatId: Int? = null
        var currentTemperature: RpcThermostatValue? = null
        var currentMode: RpcThermostatMode? = null
        var currentSetPointStates: List<RpcThermostatSetpointState>? = null
        var currentFanSetting: RpcThermostatFanSetting? = null
        var currentOperationalStates: List<RpcThermostatOperationalState>? = null
        var currentExtraControlStates: List<RpcThermostatExtraControlState>? = null
        var currentSchedulerState: RpcThermostatSchedulerState? = null
        var currentScheduleId: Int? = null
        var currentScheduleEventId: Int? = null
        var nextScheduleEventId: Int? = null
        var deviceState: RpcDeviceStateType? = null
        var thermostatErrors: List<RpcThermostatErrorType>? = null

        reader.beginObject()

        // If a key appears more than once, each occurrence overwrites the local, so the last value
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"ThermostatId": null} throws "Non-null value 'thermostatId' was
                // null" right here, whereas an object with no ThermostatId key reaches the
                // constructor call and throws "Required property 'thermostatId' missing".
                0 ->
                    thermostatId = intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'thermostatId' was null at ${reader.path}")
                1 ->
                    currentTemperature = rpcThermostatValueAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'currentTemperature' was null at ${reader.path}")
                2 ->
                    currentMode = rpcThermostatModeAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'currentMode' was null at ${reader.path}")
                // There is no null check, so a null setpoint list is accepted as is.
                3 ->
                    currentSetPointStates = nullableListOfRpcThermostatSetpointStateAdapter.fromJson(reader)
                4 ->
                    currentFanSetting = rpcThermostatFanSettingAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'currentFanSetting' was null at ${reader.path}")
                5 ->
                    currentOperationalStates = nullableListOfRpcThermostatOperationalStateAdapter.fromJson(reader)
                6 ->
                    currentExtraControlStates = nullableListOfRpcThermostatExtraControlStateAdapter.fromJson(reader)
                // A JSON null here still throws, even though the field has a default. Only leaving
                // the key out keeps that default.
                7 ->
                    currentSchedulerState = rpcThermostatSchedulerStateAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'currentSchedulerState' was null at ${reader.path}")
                // This and the next two branches share intAdapter, differing only in the local
                // they fill and the field named in the error.
                8 ->
                    currentScheduleId = intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'currentScheduleId' was null at ${reader.path}")
                9 ->
                    currentScheduleEventId = intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'currentScheduleEventId' was null at ${reader.path}")
                10 ->
                    nextScheduleEventId = intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'nextScheduleEventId' was null at ${reader.path}")
                11 ->
                    deviceState = rpcDeviceStateTypeAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'deviceState' was null at ${reader.path}")
                // Like the other list fields, a null errors list is stored without complaint.
                12 ->
                    thermostatErrors = nullableListOfRpcThermostatErrorTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must run before
                    // skipValue; otherwise skipValue would consume the name instead of the value.
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the required-field checks, so a missing-field error
        // reports reader.path after the whole object has been consumed.
        reader.endObject()
        // The required fields are checked in argument order, so when several are missing only the
        // first one, starting from thermostatId, is reported. The four scheduler properties are
        // left out so the constructor's defaults apply. Because of that gap, deviceState and
        // thermostatErrors are passed by name.
        var result = RpcThermostatState(
                thermostatId ?: throw JsonDataException("Required property 'thermostatId' missing at ${reader.path}"),
                currentTemperature
                        ?: throw JsonDataException("Required property 'currentTemperature' missing at ${reader.path}"),
                currentMode
                        ?: throw  JsonDataException("Required property 'currentMode' missing at ${reader.path}"),
                currentSetPointStates,
                currentFanSetting
                        ?: throw JsonDataException("Required property 'currentFanSetting' missing at ${reader.path}"),
                currentOperationalStates,
                currentExtraControlStates,
                deviceState = deviceState
                        ?: throw JsonDataException("Required property 'deviceState' missing at ${reader.path}"),
                thermostatErrors = thermostatErrors)
        // Properties with defaults keep them when absent from the JSON.
        result = result.copy(currentSchedulerState = currentSchedulerState ?: result.currentSchedulerState,
                currentScheduleId = currentScheduleId ?: result.currentScheduleId,
                currentScheduleEventId = currentScheduleEventId ?: result.currentScheduleEventId,
                nextScheduleEventId = nextScheduleEventId ?: result.nextScheduleEventId)
        // For example, JSON containing CurrentScheduleId 5 yields currentScheduleId 5, while JSON
        // without that key keeps whatever default the constructor assigned.
        return result
    }

    /**
     * Writes every key unconditionally, using the same spellings as the options table, so its
     * output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: RpcThermostatState?) {
        if (value == null) {
            // A null value is rejected outright. Writing a nullable value needs the nullSafe
            // wrapper, as the message says.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ThermostatId")
        intAdapter.toJson(writer, value.thermostatId)
        writer.name("CurrentTemperature")
        rpcThermostatValueAdapter.toJson(writer, value.currentTemperature)
        writer.name("CurrentMode")
        rpcThermostatModeAdapter.toJson(writer, value.currentMode)
        writer.name("CurrentSetpointStates")
        nullableListOfRpcThermostatSetpointStateAdapter.toJson(writer, value.currentSetPointStates)
        writer.name("CurrentFanSetting")
        rpcThermostatFanSettingAdapter.toJson(writer, value.currentFanSetting)
        writer.name("CurrentOperationalStates")
        nullableListOfRpcThermostatOperationalStateAdapter.toJson(writer, value.currentOperationalStates)
        writer.name("CurrentExtraControlStates")
        nullableListOfRpcThermostatExtraControlStateAdapter.toJson(writer, value.currentExtraControlStates)
        writer.name("CurrentSchedulerState")
        // The scheduler fields are always written, even when they still hold their defaults, so
        // re-reading the output sets them explicitly.
        rpcThermostatSchedulerStateAdapter.toJson(writer, value.currentSchedulerState)
        writer.name("CurrentScheduleId")
        intAdapter.toJson(writer, value.currentScheduleId)
        writer.name("CurrentScheduleEventId")
        intAdapter.toJson(writer, value.currentScheduleEventId)
        writer.name("NextScheduleEventId")
        intAdapter.toJson(writer, value.nextScheduleEventId)
        writer.name("DeviceState")
        rpcDeviceStateTypeAdapter.toJson(writer, value.deviceState)
        writer.name("ThermostatErrors")
        nullableListOfRpcThermostatErrorTypeAdapter.toJson(writer, value.thermostatErrors)
        writer.endObject()
    }

    /**
     * Labels the adapter in debug output and Moshi error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RpcThermostatState)"
}
