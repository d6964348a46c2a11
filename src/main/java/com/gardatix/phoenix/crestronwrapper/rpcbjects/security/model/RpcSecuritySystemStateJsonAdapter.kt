/*
 * Reads and writes RpcSecuritySystemState as a JSON object keyed by capitalised names such as
 * SecuritySystemId. The constructor fetches one delegate adapter per property from the given Moshi
 * instance, and fromJson and toJson pass each property through its delegate. fromJson gathers
 * values into nullable locals while scanning keys in any order, then checks the two required ones
 * before building the data class. toJson writes all seven keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 *  Constructed instance of [RpcSecuritySystemState] from Json
 */
internal class RpcSecuritySystemStateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcSecuritySystemState>() {

    /**
     * Index order here must match the branches in fromJson. selectName returns 0 for
     * SecuritySystemId through 6 for SecuritySystemArmingStates, so reordering this list without
     * the branches would store values in the wrong fields.
     */
    private val options = JsonReader.Options.of(
            "SecuritySystemId",
            "KeypadState",
            "DeviceState",
            "SecuritySystemErrors",
            "SecuritySystemAreaStates",
            "SecuritySystemAlarms",
            "SecuritySystemArmingStates")

    /**
     * The trailing string is the property name Moshi reports if it finds no adapter for the type.
     * The empty set means no qualifier annotations.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "securitySystemId")

    private val nullableRpcSecuritySystemKeypadStateAdapter = moshi.adapter<RpcSecuritySystemKeypadState>(
            RpcSecuritySystemKeypadState::class.java,
            emptySet(), "keypadState")

    private val rpcSecuritySystemDeviceStateTypeAdapter = moshi.adapter<RpcSecuritySystemDeviceStateType>(
            RpcSecuritySystemDeviceStateType::class.java,
            emptySet(), "deviceState")

    /**
     * Types.newParameterizedType builds the List<RpcSecuritySystemErrorType> type, so Moshi
     * returns a list adapter that decodes each element with the element type's adapter.
     */
    private val nullableListOfRpcSecuritySystemErrorTypeAdapter = moshi.adapter<List<RpcSecuritySystemErrorType>>(
            Types.newParameterizedType(List::class.java, RpcSecuritySystemErrorType::class.java),
            emptySet(), "securitySystemErrors")

    private val nullableListOfRpcSecuritySystemAreaStateAdapter = moshi.adapter<List<RpcSecuritySystemAreaState>>(
            Types.newParameterizedType(List::class.java, RpcSecuritySystemAreaState::class.java),
            emptySet(), "securitySystemAreaStates")

    private val nullableListOfRpcSecuritySystemElementAlarmStateAdapter = moshi.adapter<List<RpcSecuritySystemElementAlarmState>>(
            Types.newParameterizedType(List::class.java, RpcSecuritySystemElementAlarmState::class.java),
            emptySet(), "securitySystemAlarms")

    private val nullableListOfRpcSecuritySystemElementArmingStateAdapter = moshi.adapter<List<RpcSecuritySystemElementArmingState>>(
            Types.newParameterizedType(List::class.java, RpcSecuritySystemElementArmingState::class.java),
            emptySet(), "securitySystemArmingStates")


    override fun fromJson(reader: JsonReader): RpcSecuritySystemState? {
        // Null in these locals means the key has not been seen yet. A key repeated in the input
        // overwrites the earlier value.
        var securitySystemId: Int? = null
        var keypadState: RpcSecuritySystemKeypadState? = null
        var deviceState: RpcSecuritySystemDeviceStateType? = null
        var securitySystemErrors: List<RpcSecuritySystemErrorType>? = null
        var securitySystemAreaStates: List<RpcSecuritySystemAreaState>? = null
        var securitySystemAlarms: List<RpcSecuritySystemElementAlarmState>? = null
        var securitySystemArmingStates: List<RpcSecuritySystemElementArmingState>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the id fails here at once, while a missing key is
                    // caught only after the object ends.
                    securitySystemId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'securitySystemId' was null at ${reader.path}")
                }
                1 -> {
                    // Keypad state and the four lists accept null, so "KeypadState": null leaves
                    // keypadState null, just as omitting the key does.
                    keypadState = nullableRpcSecuritySystemKeypadStateAdapter.fromJson(reader)
                }
                2 -> {
                    deviceState = rpcSecuritySystemDeviceStateTypeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'deviceState' was null at ${reader.path}")
                }
                3 -> {
                    securitySystemErrors = nullableListOfRpcSecuritySystemErrorTypeAdapter.fromJson(reader)
                }
                4 -> {
                    securitySystemAreaStates = nullableListOfRpcSecuritySystemAreaStateAdapter.fromJson(reader)
                }
                5 -> {
                    securitySystemAlarms = nullableListOfRpcSecuritySystemElementAlarmStateAdapter.fromJson(reader)
                }
                6 -> {
                    securitySystemArmingStates = nullableListOfRpcSecuritySystemElementArmingStateAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so an extra entry such
                    // as "Extra": 5 is dropped whatever type its value has.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only securitySystemId and deviceState are checked here. An object without
        // SecuritySystemId throws with the reader's path in the message.
        return RpcSecuritySystemState(
                securitySystemId ?: throw JsonDataException("Required property 'securitySystemId' missing at ${reader.path}"),
                keypadState,
                deviceState ?: throw JsonDataException("Required property 'deviceState' missing at ${reader.path}"),
                securitySystemErrors,
                securitySystemAreaStates,
                securitySystemAlarms,
                securitySystemArmingStates)
    }


    override fun toJson(writer: JsonWriter, value: RpcSecuritySystemState?) {
        // Null cannot be written directly. Callers that may hold null must go through nullSafe(),
        // as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null. The order is always this one, whatever
        // order the object was read in.
        writer.name("SecuritySystemId")
        intAdapter.toJson(writer, value.securitySystemId)

        writer.name("KeypadState")
        nullableRpcSecuritySystemKeypadStateAdapter.toJson(writer, value.keypadState)

        writer.name("DeviceState")
        rpcSecuritySystemDeviceStateTypeAdapter.toJson(writer, value.deviceState)

        writer.name("SecuritySystemErrors")
        nullableListOfRpcSecuritySystemErrorTypeAdapter.toJson(writer, value.securitySystemErrors)

        writer.name("SecuritySystemAreaStates")
        nullableListOfRpcSecuritySystemAreaStateAdapter.toJson(writer, value.securitySystemAreaStates)

        writer.name("SecuritySystemAlarms")
        nullableListOfRpcSecuritySystemElementAlarmStateAdapter.toJson(writer, value.securitySystemAlarms)

        writer.name("SecuritySystemArmingStates")
        nullableListOfRpcSecuritySystemElementArmingStateAdapter.toJson(writer, value.securitySystemArmingStates)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RpcSecuritySystemState)"
}
