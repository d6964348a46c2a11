/*
 * Manages relay sessions for each device, using RemoteConnectionService as a shared registry keyed
 * by serial number. connectHome runs on an IO coroutine and first creates a client id that is
 * unique to the session. It registers that id and a fresh RelayConnection as pending, clearing any
 * existing connection first, then connects through a wrapping callback. sendMessage and
 * disconnectHome look up the client id and connection registered for the serial. Each public
 * method overwrites currentToken with the token it receives.
 */
package com.gardatix.crestronremoteframework.relayservice

import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import org.json.JSONObject

class HomeConnectionManager {
    var logger: LoggingInterface? = CloudRelayLogger.logger

    fun connectHome(
        host: String,
        port: Int,
        clientUDID: String,
        serialNumber: String,
        token: String,
        relayServiceCallback: RelayServiceCallback
    ) {
        // The Deferred is not kept, so connectHome returns at once and its result arrives only
        // through relayServiceCallback.
        CoroutineScope(Dispatchers.IO).async {
            val unixTimestamp = System.currentTimeMillis()
            // for every new session, append unixTimestamp with clientUDID
            val newClientUDID = "${clientUDID}_${unixTimestamp}"
            // For example, the client id "abc" at 1234 ms becomes "abc_1234".
            logger?.d("New Client Id $newClientUDID")
            RemoteConnectionService.addDeviceIdPending(newClientUDID, serialNumber)
            RemoteConnectionService.currentToken = token
            RemoteConnectionService.currentToken = token
            // The current connection for this serial is cleared only when a client id is already
            // registered for it.
            RemoteConnectionService.getClientUDID(serialNumber)?.let {
                RemoteConnectionService.getConnection(serialNumber)?.clearConnection(serialNumber)
            }
            val relayConnection = RelayConnection()
            RemoteConnectionService.addConnectionPending(relayConnection, serialNumber)
            val callback = object : RelayServiceCallback {
                override fun onSuccess(res: String) {
                    // An addSession result of true turns a successful connect into a
                    // DISCONNECTIONDUETOPREVIOUSREQUEST failure; false forwards res unchanged.
                    val addSessionStatus = RemoteConnectionService.addSession(serialNumber)
                    logger?.d("AddSession Status $addSessionStatus")
                    if(addSessionStatus){
                        relayServiceCallback.onFailure(RelayErrorCode.DISCONNECTIONDUETOPREVIOUSREQUEST)
                    }else{
                        relayServiceCallback.onSuccess(res)
                    }
                }

                override fun onFailure(error: RelayErrorCode) {
                    // The pending session is removed before the caller hears of the failure.
                    RemoteConnectionService.removeSessionPending(serialNumber)
                    relayServiceCallback.onFailure(error)
                }
            }
            relayConnection.connect(
                host,
                port,
                serialNumber,
                token,
                newClientUDID,
                callback
            )
        }
    }

    fun sendMessage(serialNumber: String, priority: Int, payload: ByteArray, token: String) {
        RemoteConnectionService.currentToken = token
        val clientUDID = RemoteConnectionService.getClientUDID(serialNumber)
        val connection = RemoteConnectionService.getConnection(serialNumber)
        val jsonObject: JSONObject? = clientUDID?.let {
            ControlMessages().sendMessageRelay(serialNumber, token, it, payload)
        }
        // If either the client id or the connection is missing, the message is dropped without any
        // report.
        if (jsonObject != null && connection != null) {
            connection.sendMessage(jsonObject)
        }
    }

    fun disconnectHome(serialNumber: String, token: String) {
        RemoteConnectionService.currentToken = token
        val clientUDID = RemoteConnectionService.getClientUDID(serialNumber)
        logger?.d("RelayConnection:: Disconnect Home: $clientUDID")
        if(clientUDID != null) {
            val connection = RemoteConnectionService.getConnection(serialNumber)
            connection?.disconnectDevice(serialNumber, clientUDID)
        }
        else{
            logger?.d("RelayConnection:: Serial Number $serialNumber doesn't have a clientId")
            // With no client id, the connection is not contacted, and only
            // removeOnSuccessfulConnection runs for this serial.
            RemoteConnectionService.removeOnSuccessfulConnection(serialNumber)
        }
    }
}
