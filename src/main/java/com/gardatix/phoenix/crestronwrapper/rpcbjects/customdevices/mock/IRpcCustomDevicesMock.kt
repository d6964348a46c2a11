/*
 * Serves a fixed set of two custom devices, their definitions and their property states from
 * in-memory lists instead of a remote service, and reports every change as a JSON-RPC event. Read
 * calls return the current lists at once, and subscription calls and commands finish without
 * touching any state. setValue is the only path that changes data: it posts work to a private
 * HandlerThread, waits PYNG_RESPONSE_DELAY, builds a one-property DeviceStatesChangedEvent through
 * sendStateChangedEvent and then swaps in a rebuilt deviceStates list. deviceStates is shared
 * between the caller's thread and the handler thread, but it is only ever replaced as a whole,
 * never edited in place.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.mock

import android.os.Handler
import android.os.HandlerThread
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver
import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event.DeviceStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDevice
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinition
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinitionList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceOperationResultCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyAvailableValue
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import timber.log.Timber

/**
 * Implements IRpcCustomDevices over the private lists below and pushes events back through
 * rpcReceiver, with gson doing the event serialization.
 */
class IRpcCustomDevicesMock(private val rpcReceiver: RpcReceiver,
                            private val gson: Gson
): IRpcCustomDevices {

    /**
     * Runs on the dedicated looper created in init; setValue posts its delayed updates here, so
     * every change to deviceStates and every event it emits comes from this one thread.
     */
    internal val handler: Handler

    init {
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null for a thread that has not been started.
        val handlerThread = HandlerThread("IRpcCustomDevicesMockThread")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    /**
     * Completes at once and records nothing: setValue sends its change events whether or not any
     * subscription was requested.
     */
    override fun requestAllDeviceStateChangedEvents(minimumTime: Int): Completable {
        return Completable.complete()
    }

    /**
     * The device id list and the minimum time are ignored, so there is no per-device filtering of
     * events.
     */
    override fun requestDeviceStateChangedEvents(minimumTime: Int, deviceIdList: IntArray): Completable {
        return Completable.complete()
    }

    /**
     * Nothing was registered, so there is nothing to stop; events from setValue keep arriving
     * after this completes.
     */
    override fun stopAllDeviceStateChangedEvents(): Completable {
        return Completable.complete()
    }

    /**
     * The minimum time is discarded, and events are still sent PYNG_RESPONSE_DELAY after each
     * setValue, with no throttling.
     */
    override fun setDeviceStateChangedMinimumTime(minimumTime: Int): Completable {
        return Completable.complete()
    }

    /**
     * The revstamp argument is ignored: every call returns the full device list with 0 as the
     * second constructor argument.
     */
    override fun getAllDevices(deviceListRevstamp: Long): Single<RpcDeviceList> {
        return Single.just(RpcDeviceList(devices, 0))
    }

    /**
     * Like getAllDevices, this ignores the requested revstamp and returns both definitions every
     * time.
     */
    override fun getAllDeviceDefinitions(deviceDefinitionListRevstamp: Long): Single<RpcDeviceDefinitionList> {
        return Single.just(RpcDeviceDefinitionList(deviceDefinitions, 0))
    }

    /**
     * Reads deviceStates at the time of the call; since setValue replaces the list instead of
     * mutating it, the returned list is a stable view that later updates do not change.
     */
    override fun getAllDeviceStates(deviceStateRevstamp: Long): Single<RpcDeviceStateList> {
        return Single.just(RpcDeviceStateList(deviceStates, 0))
    }

    /**
     * Nothing runs until the Maybe is subscribed; each subscription then schedules its own delayed
     * update. The result is always delivered through onSuccess on the handler thread, and failures
     * come back as an ERROR result code with a message, never through onError.
     */
    override fun setValue(deviceId: Int, propertyId: String, value: String): Maybe<RpcDeviceOperationResult> {
        return Maybe.create {
            Timber.i("Dispatching setValue command: deviceId=$deviceId, propertyId=$propertyId, value=$value")
            // The update is applied on the mock thread after a short delay, like a real device response
            handler.postDelayed({
                // Looks the device up by deviceId; an unknown id such as 999 ends here with an
                // ERROR result, and no event is sent.
                val existingDeviceState = deviceStates.find { it.deviceId == deviceId }
                if (existingDeviceState == null) {
                    it.onSuccess(RpcDeviceOperationResult(deviceId, RpcDeviceOperationResultCode.ERROR, "Device $deviceId doesn't exist."))
                    return@postDelayed
                }

                // Takes only the first property whose id matches; a missing property list or a
                // missing id leaves newPropertyState null and leads to the error below.
                val existingPropertyState = existingDeviceState.properties?.find { it.id == propertyId }
                val newPropertyState = existingPropertyState?.copy(value = value)
                if (newPropertyState == null) {
                    it.onSuccess(RpcDeviceOperationResult(deviceId, RpcDeviceOperationResultCode.ERROR, "Device property state $propertyId doesn't exist for device $deviceId."))
                    return@postDelayed
                }

                // The event carries only the changed property, not the device's full property
                // list, so listeners receive a partial state for that device.
                val updatedDeviceState = existingDeviceState.copy(
                        properties = listOf(newPropertyState)
                )

                // The event is sent before deviceStates is replaced, so anything that reads
                // deviceStates while sendRPCFromPyng is running still sees the old value.
                sendStateChangedEvent(updatedDeviceState)

                // Rebuilds the whole list with copies: the matching device gets the new value on
                // every property whose id matches, not only on the first one that was reported in
                // the event, and other devices are passed through unchanged.
                deviceStates = deviceStates.map {
                    if (it.deviceId == deviceId) {
                        it.copy(
                                properties = it.properties?.map { propertyState ->
                                    if (propertyState.id == propertyId) {
                                        propertyState.copy(value = value)
                                    }
                                    else {
                                        propertyState
                                    }
                                } ?: listOf()
                        )
                    }
                    else {
                        it
                    }
                }
                // Success uses an empty message; only the two error paths above fill in text.
                val operationResult = RpcDeviceOperationResult(deviceId, RpcDeviceOperationResultCode.SUCCESS, "")
                it.onSuccess(operationResult)
            }, PYNG_RESPONSE_DELAY)
        }
    }

    /**
     * Always succeeds and changes no state. The log line is written when doCommand is called, even
     * if the returned Maybe is never subscribed, and the result is emitted synchronously on the
     * subscribing thread.
     */
    override fun doCommand(deviceId: Int, command: String, parameters: List<String>): Maybe<RpcDeviceOperationResult> {
        val maybe = Maybe.create<RpcDeviceOperationResult> {
            val operationResult = RpcDeviceOperationResult(deviceId, RpcDeviceOperationResultCode.SUCCESS, "")
            it.onSuccess(operationResult)
        }
        Timber.i("Dispatching custom device command: deviceId=$deviceId, command=$command, parameters=$parameters")
        return maybe
    }

    /**
     * Behaves like doCommand: triggerType is neither used nor logged, and every press or release
     * reports SUCCESS at once.
     */
    override fun doCommandWithPressRelease(deviceId: Int, command: String, parameters: List<String>, triggerType: RpcCommandTriggerType): Maybe<RpcDeviceOperationResult> {
        val maybe = Maybe.create<RpcDeviceOperationResult> {
            val operationResult = RpcDeviceOperationResult(deviceId, RpcDeviceOperationResultCode.SUCCESS, "")
            it.onSuccess(operationResult)
        }
        Timber.i("Dispatching custom device command: deviceId=$deviceId, command=$command, parameters=$parameters")
        return maybe
    }

    /**
     * The trailing 201 and 202 match the first arguments of the two entries in deviceDefinitions,
     * and 101 and 102 are the ids that setValue looks for in deviceStates.
     */
    private var devices = listOf(
        RpcDevice(101, 1002, "User control", RpcDeviceStateType.ONLINE, listOf(), 201),
        RpcDevice(102, 1002, "Coffee maker", RpcDeviceStateType.ONLINE, listOf(), 202)
    )

    /**
     * Each definition pairs a list of typed properties, some of them with available values that
     * map a label key to a raw value, with a UI definition and a string table. In mapOf a repeated
     * key keeps its last value: "permissions" in the first table and "powerLabel" in the second
     * each appear twice, with the same text both times.
     */
    private var deviceDefinitions = listOf(
        RpcDeviceDefinition(
            201,
            listOf(
                RpcDeviceProperty("usersState", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("usersIcon", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("deviceValue", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("users", RpcDevicePropertyType.OBJECT_LIST),
                RpcDeviceProperty("id", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("username", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("enabled", RpcDevicePropertyType.BOOLEAN),
                RpcDeviceProperty("level", RpcDevicePropertyType.STRING, listOf(
                    RpcDevicePropertyAvailableValue("admin", "1"), 
                    RpcDevicePropertyAvailableValue("user", "2"),
                    RpcDevicePropertyAvailableValue("guest", "3")
                )),
                RpcDeviceProperty("permissionName", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("isGranted", RpcDevicePropertyType.BOOLEAN),
            ),
            device1UiDefinition,
            mapOf("users" to "Users",
                "detailsTitle" to "User details: %s, %s",
                "alert1Title" to "Select action for coffee maker",
                "enabled" to "Is enabled",
                "userType" to "User type",
                "changePin" to "Change pin",
                "newPinLabel" to "New pin",
                "ok" to "OK",
                "username" to "Username",
                "permissions" to "Permissions",
                "admin" to "Admin",
                "prepareCoffee" to "Prepare Coffee",
                "prepareMacchiato" to "Prepare Macchiato",
                "prepareCappuccino" to "Prepare Cappuccino",
                "user" to "User",
                "guest" to "Guest",
                "usersState" to "Users state",
                "userIcon" to "icSettings",
                "permissionsTitle" to "Permissions for user: %s %s",
                "permissions" to "Permissions",
                "textEntryLabel" to "Text entry")
        ),
        RpcDeviceDefinition(
            202,
            listOf(
                RpcDeviceProperty("coffeeMakerStatus", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("coffeeMakerIcon", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("topControlStatus", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("systemAlert", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("beverageItems", RpcDevicePropertyType.INTEGER, listOf(
                    RpcDevicePropertyAvailableValue("coffee", "1"),
                    RpcDevicePropertyAvailableValue("mocha", "2"),
                    RpcDevicePropertyAvailableValue("chocolate", "3")
                )),
                RpcDeviceProperty("powerState", RpcDevicePropertyType.BOOLEAN),
                RpcDeviceProperty("coffeeMakerState", RpcDevicePropertyType.BOOLEAN),
                RpcDeviceProperty("coffeeSize", RpcDevicePropertyType.STRING, listOf(
                    RpcDevicePropertyAvailableValue("small", "a"),
                    RpcDevicePropertyAvailableValue("medium", "b"),
                    RpcDevicePropertyAvailableValue("large", "c")
                )),
                RpcDeviceProperty("coffeeTemperature", RpcDevicePropertyType.DECIMAL, listOf(), "15", "85", "0.1"),
                RpcDeviceProperty("coffeeTemperatureSetpointLabel", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("coffeeTemperatureGaugeLabel", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("coffeeTemperatureGaugeUnit", RpcDevicePropertyType.STRING),
                RpcDeviceProperty("sugarAmount", RpcDevicePropertyType.INTEGER, listOf(
                    RpcDevicePropertyAvailableValue("none", "0"),
                    RpcDevicePropertyAvailableValue("small", "12"),
                    RpcDevicePropertyAvailableValue("medium", "24"),
                    RpcDevicePropertyAvailableValue("large", "36")
                )),
                RpcDeviceProperty("heatSetpointTemp", RpcDevicePropertyType.DECIMAL, listOf(), "3.0", "32.0", "1.0"),
                RpcDeviceProperty("coolSetpointTemp", RpcDevicePropertyType.DECIMAL, listOf(), "15.0", "37.0", "1.0"),
                RpcDeviceProperty("autoSetpointTemp", RpcDevicePropertyType.DECIMAL, listOf(), "5.0", "34.0", "1.0")
            ),
            device2UiDefinition,
            mapOf(
                "coffee" to "Coffee",
                "mocha" to "Mocha",
                "chocolate" to "Chocolate",
                "none" to "None",
                "small" to "Small",
                "medium" to "Medium",
                "large" to "Large",
                "title" to "Coffee maker",
                "brand" to "CM2000",
                "deviceName" to "Coffeenator",
                "startLabel" to "Start",
                "beverageLabel" to "Beverage",
                "powerLabel" to "Power",
                "coffeeSize" to "Coffee size",
                "status" to "Status: %s",
                "working" to "working",
                "coffeeIcon" to "icCoffeeMachineOn",
                "running" to "running",
                "alertIcon" to "icAlertRegular",
                "tempLabel" to "SET TO %s",
                "topControlLabel" to "Controls",
                "powerLabel" to "Power",
                "temperatureGaugeLabel" to "%s\u00B0C",
                "sugar" to "Sugar",
                "temperature" to "Temperature",
                "powerStatus" to "Is running: %s",
                "leftAction" to "Clear",
                "rightAction" to "#",
                "currentTemp" to "CURRENT TEMP.",
                "coffeeTemperatureControlFormat" to "%s%"
            )
        )
    )

    /**
     * Current property states per device, starting with these values and replaced only by setValue
     * on the handler thread. For device 101 the fourth argument lists the third-argument keys of
     * child entries: "users" lists user1 and user2, user1 lists user1id through user1permissions,
     * and user1permissions lists two permission entries. A flat list therefore encodes a nested
     * tree that setValue does not walk; it matches on property id alone.
     */
    internal var deviceStates = listOf(
        RpcDeviceState(
            101, listOf(
                RpcDevicePropertyState("usersState", "^usersState", "1"),
                RpcDevicePropertyState("deviceValue", "30 values", "2"),
                RpcDevicePropertyState("usersIcon", "^userIcon", "3"),
                RpcDevicePropertyState( "users", "", "4", listOf("user1", "user2")),

                RpcDevicePropertyState( "", "", "user1", listOf("user1id", "user1username", "user1level", "user1enabled", "user1permissions")),
                RpcDevicePropertyState( "id", "1", "user1id"),
                RpcDevicePropertyState( "username", "John", "user1username"),
                RpcDevicePropertyState( "level", "1", "user1level"),
                RpcDevicePropertyState( "enabled", "true", "user1enabled"),

                RpcDevicePropertyState( "userPermissions", "", "user1permissions", listOf("user1permission1", "user1permission2")),
                RpcDevicePropertyState( "", "", "user1permission1", listOf("user1permission1permissionName", "user1permission1isGranted")),
                RpcDevicePropertyState( "permissionName", "read", "user1permission1permissionName"),
                RpcDevicePropertyState( "isGranted", "true", "user1permission1isGranted"),
                RpcDevicePropertyState( "", "", "user1permission2", listOf("user1permission2permissionName", "user1permission2isGranted")),
                RpcDevicePropertyState( "permissionName", "write", "user1permission2permissionName"),
                RpcDevicePropertyState( "isGranted", "true", "user1permission2isGranted"),

                RpcDevicePropertyState( "", "", "user2", listOf("user2id", "user2username", "user2level", "user2enabled", "user2permissions")),
                RpcDevicePropertyState( "id", "2", "user2id"),
                RpcDevicePropertyState( "username", "Katy", "user2username"),
                RpcDevicePropertyState( "level", "2", "user2level"),
                RpcDevicePropertyState( "enabled", "true", "user2enabled"),

                RpcDevicePropertyState( "userPermissions", "", "user2permissions", listOf("user2permission1", "user2permission2")),
                RpcDevicePropertyState( "", "", "user2permission1", listOf("user2permission1permissionName", "user2permission1isGranted")),
                RpcDevicePropertyState( "permissionName", "read", "user2permission1permissionName"),
                RpcDevicePropertyState( "isGranted", "true", "user2permission1isGranted"),
                RpcDevicePropertyState( "", "", "user2permission2", listOf("user2permission2permissionName", "user2permission2isGranted")),
                RpcDevicePropertyState( "permissionName", "write", "user2permission2permissionName"),
                RpcDevicePropertyState( "isGranted", "false", "user2permission2isGranted")
            )
        ),
        RpcDeviceState(
            102, listOf(
                RpcDevicePropertyState( "coffeeMakerStatus", "^status|^working", "1"),
                RpcDevicePropertyState( "coffeeMakerStatus", "^coffeeIcon", "2"),
                RpcDevicePropertyState( "topControlStatus", "^status|^running", "3"),
                RpcDevicePropertyState( "systemAlert", "^alertIcon", "4"),
                RpcDevicePropertyState( "beverageItems", "1", "5"),
                RpcDevicePropertyState( "powerState", "true", "6"),
                RpcDevicePropertyState( "coffeeMakerState", "true", "7"),
                RpcDevicePropertyState( "coffeeSize", "b", "8"),
                RpcDevicePropertyState( "coffeeTemperature", "70", "9"),
                RpcDevicePropertyState( "coffeeTemperatureSetpointLabel", "^tempLabel|{coffeeTemperature}", "10"),
                RpcDevicePropertyState( "coffeeTemperatureGaugeLabel", "^temperatureGaugeLabel|{coffeeTemperature}", "11"),
                RpcDevicePropertyState( "sugarAmount", "24", "12"),
                RpcDevicePropertyState( "coffeeMakerIcon", "icCoffeeMachineOn", "13"),
                RpcDevicePropertyState( "heatSetpointTemp", "24.0", "14"),
                RpcDevicePropertyState( "coolSetpointTemp", "28.0", "15"),
                RpcDevicePropertyState( "autoSetpointTemp", "25.0", "16"),
                RpcDevicePropertyState( "coffeeTemperatureGaugeUnit", "celsius", "17")
        )
        )
    )

    /**
     * Wraps a single device state in a list, serializes it with Gson and embeds it in a JSON-RPC
     * 2.0 notification for the IRpcCustomDevices.Event method with ev set to
     * DeviceStatesChangedEvent. The finished string is handed to rpcReceiver.sendRPCFromPyng so
     * that it arrives the same way a real incoming message would.
     */
    internal fun sendStateChangedEvent(deviceState: RpcDeviceState) {
        // As in the read methods, the revstamp passed with the event is always 0.
        val devicesStateChangedEvent = DeviceStatesChangedEventArgs(RpcDeviceStateList(listOf(deviceState), 0))
        val str = gson.toJson(devicesStateChangedEvent)
        // The Gson output is passed as an argument to the %s placeholder, not as the format
        // string, so any % characters inside property values are copied unchanged rather than read
        // as format specifiers.
        val jsonString = String.format("{\"jsonrpc\":\"2.0\",\"method\":\"IRpcCustomDevices.Event\",\"params\":{\"ev\":\"DeviceStatesChangedEvent\",\"handle\":null,\"parameters\":%s},\"id\":1}", str)
        rpcReceiver.sendRPCFromPyng(jsonString)
    }
}

/**
 * The delay in milliseconds that setValue waits on the handler thread before it applies a change
 * and answers: for example, a setValue subscribed at t=0 sends its event and emits its result at
 * about t=300 ms.
 */
private const val PYNG_RESPONSE_DELAY = 300L;

private const val eventJsonRpc: String = """{"jsonrpc":"2.0","method":"IRpcCustomDevices.Event","params":{"ev":"DeviceStatesChangedEvent","handle":null,"parameters":%s},"id":1}"""
