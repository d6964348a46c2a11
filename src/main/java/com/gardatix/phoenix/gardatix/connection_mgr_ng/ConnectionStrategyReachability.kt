/*
 * Reacts to state transitions of connection endpoints by telling the UI about readiness,
 * authentication failures or connection failures, and starting a fast reconnect after a failure.
 * connect passes the endpoint list to the base class and then queues reconnectInternal, which here
 * only logs. Each transition is logged at once, but the reaction to it runs later as a task on
 * exeService.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.AuthenticationFailedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.InSessionState
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.PyngEndpoint
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.net.GardatixNameResolverInterface
import timber.log.Timber

/**
 * Connection strategy that reacts to state transitions of the selected endpoint,
 * reporting readiness, authentication failures and connection failures.
 */
class ConnectionStrategyReachability(
        toUIInterface: FacadeToUI,
        nameResolver: GardatixNameResolverInterface,
        deviceInfo: DeviceInformation,
        commandIdGenerator: CommandIdGenerator,
        uiToTouchpanel: UIToTouchpanel,
        private val useTls: Boolean,
        connectionType: ConnectionType)
    : ConnectionStrategyBase(toUIInterface, nameResolver, deviceInfo, commandIdGenerator, uiToTouchpanel)
{



    //-----------------------------------------------------------------------------------------------------
    // Overrides

    override fun connect(endpointList: List<PyngEndpoint>)
    {
        // This runs before the task below is submitted, so the base class has the list by the time
        // reconnectInternal runs.
        super.connect(endpointList)

        // Submit the runnable to the executor
        exeService.submit { reconnectInternal() }
    }

    /**
     * Runs as the task queued by connect; this override only writes a debug log.
     */
    override fun reconnectInternal()
    {
        Timber.d("reconnectInternal called")
    }

    /**
     * The caller does not wait for the UI calls or the disconnect, because they run inside the
     * submitted task.
     */
    override fun observeStateTransition(connectionEndpoint: ConnectionEndpoint, oldState: CmngState, newState: CmngState)
    {
        Timber.i("State transition on endpoint ($connectionEndpoint) : ${oldState.stateName} --> ${newState.stateName}")
        // Submit the task to the executor, for serialization
        exeService.submit {

            // An authentication failure stops the connection attempt
            if (newState is AuthenticationFailedState) {
                Timber.i("Authentication error detected, shutting down connection attempt")
                toUIInterface.authenticationFailed()
                // Nothing returns here, so after disconnecting the same state still goes through
                // the when block below.
                disconnectInternal()
            }

            Timber.d("State changed for the selected endpoint (${newState.stateName})")

            // Take care of the newly discovered state on the selected endpoint (if any)
            when {
                // This case is checked first, so an InSessionState reports ready even if
                // isConnectionFailed would also match it.
                newState is InSessionState -> {
                    sendReady(true, "CONNNECTED")
                }
                isConnectionFailed(newState) -> {
                    Timber.d("Connection failed for the selected endpoint")
                    // The failed state's name is the status reported with ready=false, and a fast
                    // reconnect starts after it.
                    sendReady(false, newState.stateName)
                    startFastReconnect()
                }
            }
        }
    }


}
