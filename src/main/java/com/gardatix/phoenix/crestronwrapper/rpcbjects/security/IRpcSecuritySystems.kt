/*
 * Declares the reactive RPC contract for security systems and the wire strings it uses. Both list
 * queries return a Single. The area command returns a Maybe, so a call may complete without a
 * result. Keypad presses and the event subscription controls return a Completable, which signals
 * only success or failure. The companion holds the instance name, an event name built from it, one
 * command string per method, and the event names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcKeypadNumericButton
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadFunctionType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.operation.RpcSecuritySystemOperationResult

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface IRpcSecuritySystems {

    /**
     * A revstamp of 0 is used when the caller passes none; the state query below follows the same
     * default.
     */
    fun getAllSecuritySystems(securitySystemListRevstamp: Long = 0): Single<RpcSecuritySystemList>

    fun getAllSecuritySystemStates(securitySystemStateRevstamp: Long = 0): Single<RpcSecuritySystemStateList>

    /**
     * All four ids and the passcode line up one-to-one with the fields of
     * ExecuteSecurityAreaCommand.
     */
    fun executeSecuritySystemAreaCommand(
        securitySystemId: Int,
        areaId: Int,
        commandId: Int,
        passcode: String
    ): Maybe<RpcSecuritySystemOperationResult>

    /**
     * Only the system id and the button identify the press, so no area or passcode travels with
     * it.
     */
    fun keypadNumericButtonPress(
        securitySystemId: Int,
        numericButton: RpcKeypadNumericButton
    ): Completable

    fun keypadFunctionButtonPress(
        securitySystemId: Int,
        functionType: RpcSecuritySystemKeypadFunctionType,
        functionButtonId: Int
    ): Completable

    /**
     * minimumTime falls back to 500 when omitted, while the per-system variant below requires both
     * a time and the ids to watch.
     */
    fun requestAllSecuritySystemStateChangedEvents(minimumTime: Int = 500): Completable

    fun requestSecuritySystemStateChangedEvents(minimumTime: Int, securitySystemIdList: IntArray): Completable

    fun stopAllSecuritySystemStateChangedEvents(): Completable

    /**
     * Neither setter takes system ids, so each applies one time to its whole kind of change event.
     */
    fun setSecuritySystemListChangedMinimumTime(minimumTime: Int): Completable

    fun setSecuritySystemStateChangedMinimumTime(minimumTime: Int): Completable

    companion object {
        const val INSTANCE_NAME = "IRpcSecuritySystem"
        /**
         * Evaluates to "IRpcSecuritySystem.Event", so renaming INSTANCE_NAME also renames this
         * event name.
         */
        const val EVENT = "${IRpcSecuritySystems.INSTANCE_NAME}.Event"

        /* Commands */
        const val COMMAND_GET_ALL_SECURITY_SYSTEMS = "GetAllSecuritySystems"
        const val COMMAND_GET_ALL_SECURITY_SYSTEMS_V2 = "GetAllSecuritySystemsV2"
        const val COMMAND_GET_ALL_SECURITY_SYSTEM_STATES = "GetAllSecuritySystemStates"
        const val COMMAND_EXECUTE_SECURITY_AREA_COMMAND = "ExecuteSecuritySystemAreaCommand"
        const val COMMAND_KEYPAD_NUMERIC_BUTTON_PRESS = "KeypadNumericButtonPress"
        const val COMMAND_KEYPAD_FUNCTION_BUTTON_PRESS = "KeypadFunctionButtonPress"
        const val COMMAND_REQUEST_ALL_SECURITY_SYSTEM_STATE_CHANGES = "RequestAllSecuritySystemStateChangedEvents"
        const val COMMAND_REQUEST_SECURITY_SYSTEM_STATE_CHANGES = "RequestSecuritySystemStateChangedEvents"
        const val COMMAND_STOP_SECURITY_SYSTEM_STATE_CHANGES = "StopAllSecuritySystemStateChangedEvents"

        /* Set minimum timeout for publication */
        const val COMMAND_SET_SECURITY_SYSTEM_LIST_CHANGED_MINIMUM_TIME = "SetSecuritySystemListChangedMinimumTime"
        const val COMMAND_SET_SECURITY_SYSTEM_STATE_CHANGED_MINIMUM_TIME = "SetSecuritySystemStateChangedMinimumTime"

        /* Event Strings */
        const val EVENT_SECURITY_SYSTEM_LIST_CHANGED_EVENT = "SecuritySystemListChangedEvent"
        const val EVENT_SECURITY_SYSTEM_STATES_CHANGED_EVENT = "SecuritySystemStatesChangedEvent"
        const val EVENT_SECURITY_SYSTEM_ERROR_EVENT = "SecuritySystemErrorEvent"
    }
}
