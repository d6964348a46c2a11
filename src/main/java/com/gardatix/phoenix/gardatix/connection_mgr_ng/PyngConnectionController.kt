package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.crpc.CrpcClientUpdateStatusReport
import com.gardatix.phoenix.gardatix.facade_autoupdate.FirmwareUpdateStatusToPyng
import com.gardatix.phoenix.gardatix.facade_common.ConnectionStrategy
import com.gardatix.phoenix.gardatix.facade_common.ConnectionStrategyInterface
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.PyngEndpoint
import com.gardatix.phoenix.gardatix.facade_common.UIToFacade
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.net.GardatixNameResolverInterface
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * PyngConnectionController serves as the single point of connection strategy management.
 * It does not involve any direct socket communication.
 *
 * @property deviceInfo Device information passed to the connection strategies.
 * @property nameResolver Name resolver passed to the connection strategies.
 */
class PyngConnectionController(private val deviceInfo: DeviceInformation,
                               private val nameResolver: GardatixNameResolverInterface,
                               private val commandIdGenerator: CommandIdGenerator,
                               private val uiToTouchpanel: UIToTouchpanel):
    UIToFacade {

    private var connectionStartTime: Long = 0
    private lateinit var toUIInterface: FacadeToUI
    internal var connectionStrategy: ConnectionStrategyInterface? = null
    /**
     * Single thread that serialises the UI interface, the endpoints and strategy swaps, so each
     * submitted task sees the results of the tasks submitted before it.
     */
    private val exeService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    internal var reconnectTask: Job = Job()

    private var localEndpoint: PyngEndpoint? = null
    private var remoteEndpoint: PyngEndpoint? = null
    private var cloudEndpoint: PyngEndpoint? = null

    var selectedEndpoint: ConnectionEndpoint? = null
    private var connectionStrategyType: ConnectionStrategy = ConnectionStrategy.RACE

    private var lastFirmwareUpdateStatus : FirmwareUpdateStatusToPyng? = null
    private var previousReadyState = false

    //--------------------------------------------------------------------------------------------//
    // Endpoint Management
    //--------------------------------------------------------------------------------------------//
    /**
     * registerUIInterface Registers the FacadeToUI interface that is handed to the connection strategies.
     *
     * @param toUI FacadeToUI
     * @return UIToFacade
     */
    fun registerUIInterface(toUI: FacadeToUI): UIToFacade {
        // Runs on the executor so a later connect task sees this interface. It must be submitted
        // before connect, or connectInternal reads the lateinit field before it is set and the
        // task fails inside its Future.
        exeService.submit {
            // The strategies report readiness through this interface, so the controller keeps the
            // ready state and sends the stored status report when the connection becomes ready.
            toUIInterface = object : FacadeToUI by toUI {
                override fun isReady(bIsReady: Boolean, readyMessage: String) {
                    val becameReady = bIsReady && !previousReadyState
                    previousReadyState = bIsReady
                    toUI.isReady(bIsReady, readyMessage)
                    if (becameReady) lastFirmwareUpdateStatus?.let { sendClientUpdateStatusReport(it) }
                }
            }
        }

        // Returns this so registration can be chained with calls on UIToFacade.
        return this
    }

    /**
     * sendRPCToPyng Sends a String to Pyng through the current connection strategy.
     *
     * @param jString String
     */
    override fun sendRPCToPyng(jString: String) {
        // This reads the strategy on the executor, after any connect task submitted before it.
        // Until a connect task has built a strategy, the call is dropped without error.
        exeService.submit {
            connectionStrategy?.sendRPCToPyng(jString)
        }
    }


    /**
     * connect Stores the endpoint information and starts connecting on the executor.
     *
     * @param localEndpoint PyngEndpoint?
     * @param remoteEndpoint PyngEndpoint?
     * @param cloudEndpoint PyngEndpoint?
     */
    override fun connect(localEndpoint: PyngEndpoint?,
                         remoteEndpoint: PyngEndpoint?,
                         cloudEndpoint: PyngEndpoint?,
                         useTls: Boolean,
                         connectionType: ConnectionType) {
        Timber.d("connect:")
        Timber.d("localEndpoint: $localEndpoint, " +
                "remoteEndpoint: $remoteEndpoint " +
                "cloudEndpoint: $cloudEndpoint, " +
                "useTls=$useTls, " +
                "connectionType = $connectionType")

        // Set on the caller's thread, before the connect task runs.
        connectionStartTime = System.currentTimeMillis()

        // The endpoints are stored on the executor in the same task that connects, so they always
        // match the strategy built from them.
        exeService.submit {
            this.localEndpoint = localEndpoint
            this.remoteEndpoint = remoteEndpoint
            this.cloudEndpoint = cloudEndpoint

            connectInternal(localEndpoint, remoteEndpoint, cloudEndpoint, useTls, connectionType)
        }
    }

    /**
     * appWillEnterBackground Instructs the underlying connection to enter the background state.
     */
    override fun appWillEnterBackground() {
        connectionStrategy?.appWillEnterBackground()
    }

    /**
     * appDidEnterForeground Instructs the underlying connection to resume from the background state.
     */
    override fun appDidEnterForeground() {
        connectionStrategy?.appDidEnterForeground()
    }

    /**
     * disconnectCloudRelay Forwards the cloud relay disconnect to the current connection strategy.
     */
    override fun disconnectCloudRelay() {
        connectionStrategy?.disconnectCloudRelay()
    }

    /**
     * hasAvailableEndpoint Returns a Boolean defining whether an endpoint is available to connect.
     *
     * @return Boolean
     */
    override fun hasAvailableEndpoint(): Boolean {
        return selectedEndpoint != null
    }

    //--------------------------------------------------------------------------------------------//
    // Disconnection
    //--------------------------------------------------------------------------------------------//
    /**
     * disconnect Cancels the reconnect task and disconnects the current connection strategy.
     */
    override fun disconnect() {
        Timber.i("Disconnecting (selectedEndpoint=$selectedEndpoint)")
        // The cancel runs in a separate coroutine that is not awaited, so the strategy disconnect
        // below does not wait for the reconnect job to finish. On the initial empty Job the cancel
        // completes at once.
        exeService.submit {
            CoroutineScope(Dispatchers.IO).launch {
                reconnectTask.cancelAndJoin()
            }
            connectionStrategy?.disconnect()
        }
    }

    /**
     * reconnect Cancels the reconnect task and asks the current connection strategy to reconnect.
     *
     * @param timeInBackground Double Time spent in the background.
     */
    override fun reconnect(timeInBackground: Double) {
        Timber.i("Reconnecting")
        exeService.submit {
            CoroutineScope(Dispatchers.IO).launch {
                reconnectTask.cancelAndJoin()
            }
            connectionStrategy?.reconnect(timeInBackground)
        }
    }

    /**
     * connectInternal Creates a new strategy and initiates a connection to the valid endpoints.
     * The PyngEndpoints that are passed are checked for validity here.
     *
     * @param localEndpoint PyngEndpoint?
     * @param remoteEndpoint PyngEndpoint?
     * @param cloudEndpoint PyngEndpoint?
     */
    private fun connectInternal(localEndpoint: PyngEndpoint?,
                                remoteEndpoint: PyngEndpoint?,
                                cloudEndpoint: PyngEndpoint?,
                                useTls: Boolean,
                                connectionType: ConnectionType) {

        // An empty list is possible here and still goes to a Race strategy below.
        val validEndpoints = chooseValidConnections(localEndpoint, remoteEndpoint, cloudEndpoint)

        //disconnect the current/old strategy, if present, to prevent duplicate connections
        connectionStrategy?.disconnect()
        //select the new strategy based on the setting. Default to a race strategy
        connectionStrategy = when {
            // With fewer than two endpoints there is nothing to choose between, so Race is used
            // whatever connectionStrategyType says. Reachability is only built for two or more.
            validEndpoints.size < 2 -> ConnectionStrategyRace(toUIInterface,
                nameResolver,
                deviceInfo,
                commandIdGenerator,
                uiToTouchpanel,
                useTls = useTls,
                connectionType = connectionType)
            else -> {
                when (connectionStrategyType) {
                    ConnectionStrategy.REACHABILITY -> ConnectionStrategyReachability(toUIInterface,
                        nameResolver, deviceInfo, commandIdGenerator, uiToTouchpanel, useTls = useTls, connectionType = connectionType)
                    else -> ConnectionStrategyRace(toUIInterface,
                        nameResolver,
                        deviceInfo,
                        commandIdGenerator,
                        uiToTouchpanel,
                        useTls = useTls,
                        connectionType = connectionType)
                }
            }
        }

        //connect with the list of endpoints
        connectionStrategy?.connect(validEndpoints)
    }

    /**
     * chooseValidConnections Returns a list of PyngEndpoints based on what is present and whether the
     * endpoint is valid.
     *
     * @param localEndpoint PyngEndpoint?
     * @param remoteEndpoint PyngEndpoint?
     * @param cloudEndpoint PyngEndpoint?
     * @return List<PyngEndpoint> List containing any valid endpoints, based on the settings.
     */
    private fun chooseValidConnections(localEndpoint: PyngEndpoint?,
                                       remoteEndpoint: PyngEndpoint?,
                                       cloudEndpoint: PyngEndpoint?): List<PyngEndpoint> {
        val retList = mutableListOf<PyngEndpoint>()
        var hasCloud = false

        //if we're only doing local, then just straight return that value
        if (connectionStrategyType == ConnectionStrategy.LOCAL_ONLY) {
            if (localEndpoint != null && localEndpoint.isValid()) {
                retList.add(localEndpoint)
                return retList
            } else {
                Timber.e("Local only strategy requested, but no local endpoint is present")
            }
        }
        if (connectionStrategyType == ConnectionStrategy.REMOTE_ONLY) {
            if (remoteEndpoint != null && remoteEndpoint.isValid()) {
                retList.add(remoteEndpoint)
                return retList
            } else {
                Timber.e("Remote only strategy requested, but no remote endpoint is present")
            }
        }
        if (connectionStrategyType == ConnectionStrategy.CLOUD_ONLY) {
            if (cloudEndpoint != null && cloudEndpoint.isValid()) {
                retList.add(cloudEndpoint)
                return retList
            } else {
                Timber.e("Cloud only strategy requested, but no Cloud endpoint is present")
            }
        }

        // Order is local, then cloud, then remote, and remote is dropped when cloud is valid, so
        // at most two endpoints are returned. All three valid gives [local, cloud]. Cloud invalid
        // gives [local, remote].
        if (localEndpoint != null && localEndpoint.isValid()) {
            retList.add(localEndpoint)
        }
        if (cloudEndpoint != null && cloudEndpoint.isValid()) {
            retList.add(cloudEndpoint)
            hasCloud = true
        }
        //the remote endpoint is only used when no valid cloud endpoint is present
        if ((!hasCloud) &&
            (remoteEndpoint != null && remoteEndpoint.isValid())) {
            retList.add(remoteEndpoint)
        }

        return retList
    }

    override fun sendRPCToPyngDirect(jString: String) {
        connectionStrategy?.sendRPCToPyngDirect(jString)
    }

    fun sendClientUpdateStatusReport(firmwareUpdateStatusToPyng: FirmwareUpdateStatusToPyng) {
        // The report is only sent while previousReadyState is true. The status is stored either
        // way, so the latest one is sent when the connection next becomes ready.
        if(previousReadyState)
            sendRPCToPyng(CrpcClientUpdateStatusReport(firmwareUpdateStatusToPyng.statusCode, commandIdGenerator).string)

        lastFirmwareUpdateStatus=firmwareUpdateStatusToPyng


    }
}
