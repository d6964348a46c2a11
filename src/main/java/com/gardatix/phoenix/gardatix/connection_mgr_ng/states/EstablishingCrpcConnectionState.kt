/*
 * Sends a CRPC register request built from the device information when the state is entered, then
 * waits under the state timer for the reply. The reply's result object supplies a connection
 * status and an optional uuid, which are passed to the UI before control moves to the
 * delaying-session state. A reply with no result object, or one that fails to parse, is reported
 * through the connection manager's onError with no transition from here. addTransitions must run
 * before a reply arrives, since the target state is read from a lateinit field.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import com.gardatix.phoenix.gardatix.connection_mgr_ng.ConnectionManagerCallbackInterface
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.crpc.CrpcRegister
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI.ConnectionStatus
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.google.gson.Gson
import com.google.gson.JsonObject
import timber.log.Timber

private const val CONNECTION_STATUS = "connectionStatus"

internal class EstablishingCrpcConnectionState(private val stateContext: CmngStateContext,
                                               private val deviceInfo: DeviceInformation,
                                               private val commandIdGenerator: CommandIdGenerator,
                                               private val connectionManagerInterface:
                                               ConnectionManagerCallbackInterface,
                                               private val toUIInterface: FacadeToUI) :
        CmngStateWithTimer(stateContext) {

    private lateinit var delayingSessionState: DelayingSessionState

    fun addTransitions(delayingSessionState: DelayingSessionState) {
        this.delayingSessionState = delayingSessionState
    }

    override fun doOnEnter() {
        val request = CrpcRegister(deviceInfo, commandIdGenerator)
        val requestString = request.string
        Timber.i("CRPC register request: $requestString")
        stateContext.writeCrpcMessage(requestString)
        startStateTimer()
    }

    override fun doOnExit() {
        stopStateTimer()
    }

    override fun handleCrpcMessage(crpcMessage: String) {
        try {
            val gson = Gson()
            Timber.i("Register response: $crpcMessage")
            val jsonObject = gson.fromJson(crpcMessage, JsonObject::class.java)
            val resultObject = jsonObject.getAsJsonObject("result")

            if (resultObject != null) {
                // Without the field the default is the NEW constant's string form.
                // sendConnectionStatusToUI turns it into NEW whether or not it matches one of its
                // cases, because unmatched text also becomes NEW.
                var connectionStatus = ConnectionStatus.NEW.toString()
                if (resultObject.has(CONNECTION_STATUS)) {
                    // A non-primitive connectionStatus makes getAsJsonPrimitive throw, which
                    // reaches the catch below and the onError call.
                    connectionStatus = resultObject.getAsJsonPrimitive(CONNECTION_STATUS).asString
                }
                // uuid stays null when the result has no "uuid" field, and the UI then receives an
                // empty uuid.
                var uuid: String? = null
                // A JSON null uuid passes this check as a JsonNull, and its asString then throws
                // into the catch below.
                if(resultObject.get("uuid") != null) {
                    uuid = resultObject.get("uuid").asString
                }
                sendConnectionStatusToUI(connectionStatus, uuid)
                // The UI gets the status and uuid before transitionToState is called.
                stateContext.transitionToState(delayingSessionState)
            } else {
                Timber.w("Register response came back with unexpected values: $crpcMessage")
                connectionManagerInterface.onError("Empty Register Result")
            }
        } catch (ex: Exception) {
            Timber.w(ex, "Unexpected Json Response: $crpcMessage")
            connectionManagerInterface.onError("Unexpected Json Register Response")
        }
    }

    private fun sendConnectionStatusToUI(connectionStatus: String, uuid: String?) {
        // Matching is exact and case-sensitive: for example "Resumed" gives RESUMED, while
        // "resumed" is logged and falls back to NEW.
        val connectionStatusForUI = when (connectionStatus) {
            "New" -> ConnectionStatus.NEW
            "Resumed" -> ConnectionStatus.RESUMED
            "" -> ConnectionStatus.NEW
            else -> {
                Timber.e("connectionStatus unexpected value: %s", connectionStatus)
                ConnectionStatus.NEW
            }
        }
        toUIInterface.connectionStatus(connectionStatusForUI, uuid ?: "")
    }
}
