/*
 * Common logic for strategies that run several transports, select one, and retry after failures.
 * Public operations are queued on a single-thread scheduled executor. The reconnect timer is a
 * replaceable Job guarded by the strategy's lock, and a timer cancelled before it fires does
 * nothing. Subclasses build transports with the two factories, fill connectionList and react to
 * state changes. They report readiness through sendReady and call startReconnect or
 * startFastReconnect to schedule a new attempt on every transport.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.ConnectionTimedOutState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.DisconnectedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.GenericErrorState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.HeartbeatsTimedOutState
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.ConnectionStrategyInterface
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.PyngEndpoint
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.net.GardatixNameResolverInterface

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

abstract class ConnectionStrategyBase(
        val toUIInterface: FacadeToUI,
        private val nameResolver: GardatixNameResolverInterface,
        private val deviceInfo: DeviceInformation,
        private val commandIdGenerator: CommandIdGenerator,
        private val uiToTouchpanel: UIToTouchpanel
) : ConnectionStrategyInterface, CmngStateTransitionObserver {


    /**
     * Only a null value changes how sendReady behaves. The field starts false and this class never
     * assigns null, so readiness is passed through as given.
     */
    private var previousReadyState: Boolean? = false
    internal lateinit var endpointList: MutableList<PyngEndpoint>

    // Number of connection errors or disconnections
    var connectionErrorCount = 0
    /**
     * The transport whose state changes drive readiness. It is null until one has been chosen, and
     * is cleared by every disconnect or reconnect.
     */
    var selectedEndpoint: CmngInterface? = null // NOSONAR

    /**
     * Runs connect, disconnect, app lifecycle and reconnect work one task at a time.
     */
    val exeService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    lateinit var connectionList: MutableList<CmngInterface>
    /**
     * Placeholder until the first reconnect. A pending delayed reconnect runs as a child of this
     * Job, so cancelling it stops that reconnect.
     */
    var reconnectTask: Job = Job()

    init {
        endpointList = ArrayList() // NOSONAR
        connectionList = ArrayList() // NOSONAR
    }

    /**
     * Clears readiness, cancels any pending reconnect and disconnects the existing transports
     * before storing the new endpoints. Subclasses queue their transport setup after this task, so
     * it runs on the reset state.
     */
    override fun connect(endpointList: List<PyngEndpoint>) {
        exeService.submit(Runnable {
            sendReady(false, "NOT_CONNECTED")
            // Canceling any pending delayed reconnection.
            synchronized(this@ConnectionStrategyBase) { reconnectTask.cancel() }
            disconnectInternal()
            connectionErrorCount = 0
            selectedEndpoint = null
            this.endpointList.clear()
            for (endpoint in endpointList) {
                this.endpointList.add(endpoint)
            }
        })
    }

    /**
     * Not queued: the message goes straight to the selected transport, and is dropped when none is
     * selected.
     */
    override fun sendRPCToPyng(crpcMessage: String) {
        selectedEndpoint?.sendCrpcMessageToPyng(crpcMessage)
    }

    override fun disconnect() {
        exeService.submit(Runnable {
            sendReady(false, "NOT CONNECTED")
            // Canceling any pending delayed reconnection.
            synchronized(this@ConnectionStrategyBase) { reconnectTask.cancel() }
            disconnectInternal()
        })
    }

    override fun sendRPCToPyngDirect(jString: String) {
            selectedEndpoint?.sendCrpcMessageToPyng(jString)

    }

    override fun appWillEnterBackground() {
        exeService.submit(Runnable {
            for (ci in connectionList) {
                ci.appWillEnterBackground()
            }
        })
    }

    override fun appDidEnterForeground() {
        exeService.submit(Runnable {
            for (ci in connectionList) {
                ci.appDidEnterForeground()
            }
        })
    }

    /**
     * Acts only when the selected transport is the cloud one. The check runs on the caller's
     * thread, and the disconnect runs on the executor.
     */
    override fun disconnectCloudRelay() {
        for (ci in connectionList) {
            if (ci == selectedEndpoint && ci.connectionType == ConnectionEndpoint.CLOUD) {
                exeService.submit(Runnable {
                    sendReady(false, "NOT CONNECTED")
                    // Canceling any pending delayed reconnection.
                    synchronized(this@ConnectionStrategyBase) { reconnectTask.cancel() }
                    ci.disconnect()
                    selectedEndpoint = null
                })
            }
        }
    }

    /**
     * Disconnects every transport, not only the selected one.
     */
    fun disconnectInternal() {
        for (ci in connectionList) {
            ci.disconnect()
        }
        selectedEndpoint = null
    } // NOSONAR

    override fun reconnect(timeInBackground: Double) {}// NOSONAR

    /**
     * Transports of other endpoint kinds are asked to disconnect. If several share the kind, the
     * last one in the list stays selected and none of them is disconnected.
     */
    fun indicateSelectedEndpoint(endpoint: ConnectionEndpoint) {
        for (ci in connectionList) {
            if (ci.connectionType === endpoint) {
                selectedEndpoint = ci
            } else {
                ci.disconnect()
            }
        }
    }

    /**
     * Example: with previousReadyState false, sendReady(true, "CONNNECTED") passes true to the UI
     * and stores it. Only a null previous value would report false instead.
     */
    fun sendReady(readyState: Boolean, message: String) {
        Timber.d("sendReady entered: $readyState, msg: $message")
        if (previousReadyState == null) {
            previousReadyState = readyState
            toUIInterface?.isReady(false, message)
        }
        else {
            Timber.d("Sending readyState to the UI: $readyState")
            toUIInterface.isReady(readyState, message)
            previousReadyState = readyState
        }


    }

    /**
     * Error, timeout, heartbeat-timeout and disconnected states count as failures. Authentication
     * failure does not.
     */
    fun isConnectionFailed(state: CmngState): Boolean {
        return state is GenericErrorState ||
                state is ConnectionTimedOutState ||
                state is HeartbeatsTimedOutState ||
                state is DisconnectedState
    }

    /**
     * Resets the error count and the selection, then calls connect on every transport in
     * connectionList.
     */
    open fun reconnectInternal() {// NOSONAR
        Timber.d("reconnectInternal called")
        connectionErrorCount = 0
        selectedEndpoint = null
        for (ci in connectionList) {
            ci.connect(false)
        }
    }

    //
    // Reconnection logic
    //

    /**
     * Starting attempt to reconnection after certain delay
     * e.g. 10000 ms (10 seconds) between each reconnection
     */
    fun startReconnect() {
        Timber.i("starting reconnect timer")
        // The timer is replaced inside an IO coroutine, so this returns before the old timer is
        // cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            // The previous timer is cancelled before a fresh Job replaces it, so
            // repeated calls restart the countdown instead of stacking attempts.
            synchronized(this@ConnectionStrategyBase) {
                reconnectTask.cancel()
                reconnectTask = Job()
                reconnectAfterDelay(RECONNECT_TIMEOUT_MS)
            }
        }
    }

    /**
     * The delay runs as a child of the current reconnectTask, so cancelling that Job ends it. The
     * captured task is checked again on the executor, so a reconnect queued just before a newer
     * call replaced the timer is skipped. Example: startReconnect at 0 s and startFastReconnect at
     * 5 s cancel the first timer, and only the second fires, about 100 ms later.
     */
    private fun reconnectAfterDelay(reconnectionTimeout: Long): Job {
        val task = reconnectTask
        return CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO + task) {
            delay(reconnectionTimeout)
            if (isActive) {
                exeService.submit(
                        Runnable { if (task.isActive) reconnectInternal() }
                )
            } else {
                Timber.i("Delayed reconnection attempt cancelled")
            }
        }
    }

    /**
     * Using fast reconnection strategy, try to reconnect after a short fixed delay
     * (100 ms), instead of the longer delay used by startReconnect().
     */
    fun startFastReconnect() {
        Timber.d("Starting fast reconnect timer")
        CoroutineScope(Dispatchers.IO).launch {
            // Same cancel-and-replace as startReconnect, under the same lock.
            synchronized(this@ConnectionStrategyBase) {
                reconnectTask.cancel()
                reconnectTask = Job()
                reconnectAfterDelay(RECONNECT_FAST_TIMEOUT_MS)
            }
        }
        }

    /**
     * Auxiliary method to create an instance of cmng tls transport
     * @param endPoint
     * @param endPointType
     * @param useTls
     * @param connectionType
     */
    fun tlsConnectionTransportFactory(endPoint: PyngEndpoint, endPointType: ConnectionEndpoint, useTls: Boolean, connectionType: ConnectionType): CmngTlsTransport  {
        // Every TLS transport gets the same fixed user name. Host, port and password come from the
        // endpoint.
        return CmngTlsTransport(endPoint.host, endPoint.port, "clientdevice", endPoint.password, nameResolver, deviceInfo,
                toUIInterface, endPointType, this, useTls,
                connectionType, commandIdGenerator, uiToTouchpanel);
        }

    /**
     * Auxiliary method to create an instance of cmng cloud relay transport
     * @param endPoint
     * @param endPointType
     */
    fun cloudConnectionTransportFactory(endPoint: PyngEndpoint, endPointType: ConnectionEndpoint): CmngCloudRelayTransport {
        // The endpoint's home identifier names the home on the relay, while its host and port
        // address the relay itself.
        return CmngCloudRelayTransport(
                endPoint.homeIdentifier, deviceInfo, toUIInterface, ConnectionEndpoint.CLOUD, this, endPoint.host,
                endPoint.port, "clientdevice", endPoint.password, commandIdGenerator)
    }

}


private const val PHOENIX_USERNAME = "clientdevice"

/**
 * Delay used by startReconnect.
 */
private const val RECONNECT_TIMEOUT_MS = 10000L

/**
 * Delay used by startFastReconnect.
 */
private const val RECONNECT_FAST_TIMEOUT_MS = 100L
