/*
 * Reactive contract for a custom-device RPC service. The three getAll queries each take a revstamp
 * that defaults to 0 and emit a Single list model. The event-subscription controls return
 * Completable. setValue and the two command calls emit a Maybe of RpcDeviceOperationResult. The
 * companion holds the instance name, the event names, and ten command strings, one named like each
 * method.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinitionList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface IRpcCustomDevices {

    fun getAllDevices(deviceListRevstamp: Long = 0): Single<RpcDeviceList>

    fun getAllDeviceDefinitions(deviceDefinitionListRevstamp: Long = 0): Single<RpcDeviceDefinitionList>

    fun getAllDeviceStates(deviceStateRevstamp: Long = 0): Single<RpcDeviceStateList>

    /**
     * Callers that omit minimumTime get 500, and so do the two request methods below.
     */
    fun setDeviceStateChangedMinimumTime(minimumTime: Int = 500): Completable

    fun requestAllDeviceStateChangedEvents(minimumTime: Int = 500): Completable

    fun stopAllDeviceStateChangedEvents(): Completable

    /**
     * The defaulted minimumTime comes before the required deviceIdList. To keep the default of
     * 500, pass deviceIdList as a named argument, for example deviceIdList = intArrayOf(3).
     */
    fun requestDeviceStateChangedEvents(minimumTime: Int = 500, deviceIdList: IntArray): Completable

    /**
     * All three values are strings, so the value must be turned into text before the call.
     */
    fun setValue(deviceId: Int, propertyId: String, value: String): Maybe<RpcDeviceOperationResult>

    fun doCommand(deviceId: Int, command: String, parameters: List<String>): Maybe<RpcDeviceOperationResult>

    fun doCommandWithPressRelease(
        deviceId: Int,
        command: String,
        parameters: List<String>,
        triggerType: RpcCommandTriggerType
    ): Maybe<RpcDeviceOperationResult>

    companion object {

        const val INSTANCE_NAME = "IRpcCustomDevices"
        // The template gives "IRpcCustomDevices.Event".
        const val EVENT = "$INSTANCE_NAME.Event"
        const val EVENT_DEVICE_LIST_CHANGED = "DeviceListChangedEvent"
        const val EVENT_DEVICE_DEFINITION_CHANGED = "DeviceDefinitionChangedEvent"
        const val EVENT_DEVICE_PROPERTY_DEFINITION_CHANGED = "DevicePropertyDefinitionChangedEvent"
        const val EVENT_DEVICE_STATES_CHANGED = "DeviceStatesChangedEvent"

        const val COMMAND_GET_ALL_DEVICES = "GetAllDevices"
        const val COMMAND_GET_ALL_DEVICE_DEFINITIONS = "GetAllDeviceDefinitions"
        const val COMMAND_GET_ALL_DEVICE_STATES = "GetAllDeviceStates"
        const val COMMAND_SET_DEVICE_STATE_CHANGED_MINIMUM_TIME = "SetDeviceStateChangedMinimumTime"
        const val COMMAND_REQUEST_ALL_DEVICE_STATE_CHANGED_EVENTS = "RequestAllDeviceStateChangedEvents"
        const val COMMAND_STOP_ALL_DEVICE_STATE_CHANGED_EVENTS = "StopAllDeviceStateChangedEvents"
        const val COMMAND_REQUEST_DEVICE_STATE_CHANGED_EVENTS = "RequestDeviceStateChangedEvents"
        const val COMMAND_SET_VALUE = "SetValue"
        const val COMMAND_DO_COMMAND = "DoCommand"
        const val COMMAND_DO_COMMAND_PRESS_RELEASE = "DoCommandWithPressRelease"
    }
}
