/*
 * Starts a transport for every given endpoint at once and keeps whichever is first reported
 * entering CRPC negotiation, disconnecting the rest. State reports are handled on the strategy's
 * executor. Before a selection, a report either picks the winner or counts a failure, and once
 * every transport has failed a slow reconnect of all is scheduled. After a selection, only the
 * selected endpoint kind matters: in session turns readiness on, and a failure schedules a slow
 * reconnect for the cloud or a fast one otherwise. An authentication failure disconnects every
 * transport.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.AuthenticationFailedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.EstablishingCrpcConnectionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.InSessionState
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.PyngEndpoint
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.net.GardatixNameResolverInterface
import timber.log.Timber

/**
 * Connection strategy for racing all given endpoints and selecting whichever
 * one completes connection first.
 */
class ConnectionStrategyRace(
        toUIInterface: FacadeToUI,
        nameResolver: GardatixNameResolverInterface,
        deviceInfo: DeviceInformation,
        commandIdGenerator: CommandIdGenerator,
        uiToTouchpanel: UIToTouchpanel,
        private val useTls: Boolean,
        private val connectionType: ConnectionType)
    : ConnectionStrategyBase(toUIInterface, nameResolver, deviceInfo, commandIdGenerator, uiToTouchpanel) {

    // Endpoints that have reported a failure since the transports were last started.
    private val failedEndpoints = mutableSetOf<ConnectionEndpoint>()

    /**
     * The base task is queued first, so when this task runs the old transports are already
     * disconnected and can be dropped. LOCAL and REMOTE endpoints get TLS transports and CLOUD
     * gets a relay transport. Each is started immediately, so all of them race in parallel.
     */
    override fun connect(endpointList: List<PyngEndpoint>) {
        super.connect(endpointList)
        exeService.submit(Runnable {
            connectionList.clear()
            failedEndpoints.clear()
            for (endpoint in endpointList) {
                when {
                    endpoint.connectionEndpoint == ConnectionEndpoint.LOCAL
                            || endpoint.connectionEndpoint == ConnectionEndpoint.REMOTE -> {
                        val transport = tlsConnectionTransportFactory(
                            endpoint,
                            endpoint.connectionEndpoint,
                            useTls,
                            connectionType
                        )
                        connectionList.add(transport)
                        transport.connect(false)
                    }
                    endpoint.connectionEndpoint == ConnectionEndpoint.CLOUD -> {
                        val transport =
                            cloudConnectionTransportFactory(endpoint, endpoint.connectionEndpoint)
                        connectionList.add(transport)
                        transport.connect(false)
                    }
                }
            }
        })
    }

    override fun reconnectInternal() {
        // Failures reported before this restart belong to the previous round.
        failedEndpoints.clear()
        super.reconnectInternal()
    }

    /**
     * Respond to transports calling our endpoint-state-changed API.
     */
    override fun observeStateTransition(
        connectionEndpoint: ConnectionEndpoint,
        oldState: CmngState, newState: CmngState) {
        Timber.i("State transition on endpoint (" + connectionEndpoint + ") : " + oldState.stateName + " --> " + newState.stateName)
        exeService.submit(Runnable {
            // Checked before the selection logic, so this disconnects everything even when the
            // endpoint was selected. The branch below then sees no selection and does not count a
            // failure, so no reconnect is scheduled.
            if (newState is AuthenticationFailedState) {
                Timber.i("Authentication error detected, shutting down connection attempt")
                toUIInterface.authenticationFailed()
                disconnectInternal()
            }
            if (selectedEndpoint == null) {
                Timber.d("No endpoint is currently selected")
                when (newState) {
                    is EstablishingCrpcConnectionState -> {
                        Timber.i("Endpoint successfully connected: $connectionEndpoint")
                        // Selecting disconnects every other transport. Any state changes they
                        // report afterwards arrive with a selection in place and are ignored.
                        indicateSelectedEndpoint(connectionEndpoint)
                    }
                    else -> {
                        if (isConnectionFailed(newState)) {
                            Timber.d("Connection failure detected for $connectionEndpoint endpoint")
                            Timber.d("handleStateChange: Connection failure detected")
                            ++connectionErrorCount
                            failedEndpoints.add(connectionEndpoint)
                            // E.g. with two transports the second endpoint's failure reconnects;
                            // repeated failures from one endpoint count once.
                            if (failedEndpoints.size >= connectionList.size) {
                                Timber.d("Failures detected on both connections, retrying")
                                // Cleared before scheduling, so failures during the wait start a
                                // new round.
                                failedEndpoints.clear()
                                startReconnect()
                            }
                        }
                    }
                }
            } else {
                // Compares endpoint kinds, so a report from another transport of the selected kind
                // is handled as the selected one's.
                if (connectionEndpoint == selectedEndpoint?.connectionType) {
                    Timber.d("State changed for the selected endpoint (${newState.stateName})")
                    when (newState) {
                        is InSessionState -> sendReady(true, "CONNNECTED")
                        else -> if (isConnectionFailed(newState)) {
                            Timber.d("Connection failed for the selected endpoint")
                            // Readiness drops, with the failed state's name as the message.
                            sendReady(false, newState.stateName)
                            // Cloud losses wait 10 s before retrying, and local or remote ones
                            // wait 100 ms. Either way, every transport is restarted, not only the
                            // selected one.
                            if (selectedEndpoint?.connectionType == ConnectionEndpoint.CLOUD) {
                                // Cloud connection lost: full reconnect
                                startReconnect()
                            } else {
                                // Local or remote connection lost: fast reconnect
                                startFastReconnect()
                            }
                        }
                    }
                } else {
                    Timber.d("Ignoring state change from the non-selected endpoint $connectionEndpoint")
                }
            }
        })
    }
}
