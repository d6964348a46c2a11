/*
 * Connects to a home through a cloud relay and drives the shared connection state machine over it.
 * connect() creates a fresh CloudHomeConnectionManager and enters the TLS state. The relay's
 * success callback reports the transport connection and subscribes for messages, whose bytes pass
 * through CIP framing into onRead. There, CRPC data packets go through data framing to
 * dispatchCrpcMessage, and all other packets go to dispatchCipPacket. Outgoing CRPC text is
 * CIP-framed and sent as one relay message per framed buffer. State work runs on the inherited
 * single-thread executor, and the relay error codes and most error messages handled here end in
 * the generic error state, then a disconnect.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.cloudrelaylib.model.CloudRelayErrorCode
import com.gardatix.phoenix.cloudrelaylib.model.CloudRelayErrorMessage
import com.gardatix.phoenix.cloudrelaylib.model.CloudRelayEvent
import com.gardatix.phoenix.cloudrelaylib.source.CloudHomeConnectionManager
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.AuthenticationFailedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngStateContext
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.ConnectionTimedOutState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.DelayingSessionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.DisconnectedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.EstablishingCrpcConnectionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.EstablishingTlsConnectionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.GenericErrorState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.HeartbeatsTimedOutState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.InSessionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.UninitializedState
import com.gardatix.phoenix.gardatix.crpc.CipCrpcData
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.TimberCallable
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.net.ByteBufferSink
import com.gardatix.phoenix.gardatix.net.CipPacketFraming
import com.gardatix.phoenix.gardatix.net.DataPacketFraming
import com.gardatix.phoenix.gardatix.net.DataPacketFramingInterface

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * chUserName and chPassword only feed the TLS state. cloudHost and cloudPort also address
 * connectHome.
 */
class CmngCloudRelayTransport(
    private val homeId : String,
    private val deviceInfo: DeviceInformation,
    private val toUIInterface: FacadeToUI,
    endpointType: ConnectionEndpoint,
    stateTransitionObserver: CmngStateTransitionObserver,
    private val cloudHost : String,
    private val cloudPort: Int,
    chUserName: String,
    chPassword: String,
    commandIdGenerator: CommandIdGenerator
) : ConnectionManagerBase(endpointType, stateTransitionObserver ,ConnectionType.PhoenixMobileToPyng), CmngInterface {

    /**
     * Reset to false at the start of every connect(). Changed and read only through
     * enableHeartbeats and isHeartbeatsEnabled.
     */
    private var heartbeatsEnabled: Boolean = false
   /**
    * Recreated on every connect() and cleared by disconnectInternal(). While it is null, the
    * null-checked calls skip sending, registering and disconnecting.
    */
   private var homeConnectionManager : CloudHomeConnectionManager? = null

    // states
    private val disconnectedState = DisconnectedState()
    /**
     * Shared targets for onError and reportStateTimeout. Each is followed at once by a move to
     * disconnectedState.
     */
    private val genericErrorState = GenericErrorState()
    private val connectionTimedOutState = ConnectionTimedOutState()
    /**
     * The state entered first by every connect(). Set in init to the TLS state.
     */
    private val initialConnectionState: CmngState

    /**
     * Tail of the message-handling chain built by cloudMessageReceiver. disconnectInternal cancels
     * it.
     */
    internal var listenJob : Job? = null

    private val cloudMessageReceiver = object : CloudHomeConnectionManager.MessageReceivedCallback {
        override fun messageReceived(message: CloudRelayEvent) {
            // Each relay message is handled in its own IO coroutine, chained after the previous one
            // so messages are framed one at a time in arrival order. Cancelling listenJob cancels
            // the whole chain.
            synchronized(this) {
                // Reading and replacing listenJob under the receiver object's lock stops two
                // callbacks from chaining onto the same previous job.
                val previous = listenJob
                listenJob = CoroutineScope(Dispatchers.IO).launch {
                    previous?.join()
                    val job = listen(message)
                    // onRead blocks until the executor has handled each packet, so waiting on the
                    // inner job holds back the next message until this one's bytes are dispatched.
                    // The finally cancels the inner job if this coroutine is cancelled while it
                    // waits.
                    try { job.join() } finally { job.cancel() }
                }.also { chained -> chained.invokeOnCompletion { previous?.cancel() } }
            }
        }
    }

    /**
     * onConnect is queued on the executor before the subscription starts. The state therefore
     * handles the transport connect before any relay data reaches it through that same executor.
     */
    private val cloudRelayServiceCallback = object : CloudHomeConnectionManager.CloudRelayServiceCallback {
        override fun onSuccess(res: String) {
            Timber.i(("connectHome::onSuccess -> " +res))
            onConnect()
            subscribeToDataFeeder()
        }

        override fun onFailure(error: CloudRelayErrorCode) {
            // Failure codes go through the same error path as failed relay messages.
            handleRelayErrorCode(error)
        }
    }

    /**
     * States call back through this transport as their CmngStateContext. Only forward transitions
     * are wired here. The error, timeout and disconnected states are entered directly by this
     * class.
     */
    init {
        val context: CmngStateContext = this

        val establishingCrpcConnectionState = EstablishingCrpcConnectionState(context, deviceInfo, commandIdGenerator, this, toUIInterface)

        val delayingSessionState = DelayingSessionState(context, commandIdGenerator)

        val inSessionState = InSessionState(context, toUIInterface)

        val authenticationFailedState = AuthenticationFailedState()
        val heartbeatsTimedOutState = HeartbeatsTimedOutState()

        // The TLS state timeout is CLOUD_CONNECTION_DEFAULT_TIMEOUT_MS (15000 ms).
        val establishingTlsConnectionState =
            EstablishingTlsConnectionState(context, cloudHost, chUserName, chPassword, CLOUD_CONNECTION_DEFAULT_TIMEOUT_MS)

        // We'll start by establishing a TLS connection
        initialConnectionState = establishingTlsConnectionState

        // ...if we can, then we'll go to the CRPC negotiation state
        establishingTlsConnectionState.addTransitions(establishingCrpcConnectionState, authenticationFailedState)

        // if CRPC negotiation is successful we'll go to our delay session event
        establishingCrpcConnectionState.addTransitions(delayingSessionState)

        // After our delay session we should have CRPC messages flowing between us and the device
        delayingSessionState.addTransitions(inSessionState)

        // Heartbeats can time out
        inSessionState.addTransitions(heartbeatsTimedOutState)
    }

    // - Public interface methods for CmngInterface

    /**
     * Asynchronously starts the connections process
     */
    override fun connect(reallowedToRunWifiDiagnostics: Boolean) {
        // Runs on the executor, in order with every other state change. A transport that has left
        // UninitializedState is torn down first, without notifying the observer, so each attempt
        // starts with a new relay manager.
        exeService.submit(TimberCallable {
            Timber.i("Connecting to endpoint "+connectionEndpoint)
            // disconnect if already initialized
            if (state !is UninitializedState) {
                disconnectInternal(false)
            }

            // make sure all heartbeats are disabled
            heartbeatsEnabled = false
            // A new manager for each attempt. The old one, if any, was disconnected and dropped
            // just above.
            homeConnectionManager = CloudHomeConnectionManager()
            // initialize our connection sequence
            initializeConnectionSequence()

            // The outcome arrives later through cloudRelayServiceCallback.
            homeConnectionManager?.connectHome(cloudHost, cloudPort, deviceInfo.deviceUUID, homeId, cloudRelayServiceCallback)
            // Notify the UI of our connection start
            toUIInterface.connectionStatus(FacadeToUI.ConnectionStatus.NEW, deviceInfo.deviceUUID)
            true
        })
    }

    /**
     * Asynchronously disconnects this transport instance
     */
    override fun disconnect() {
        // Passes false, so an explicit disconnect is not reported to the state transition
        // observer.
        exeService.submit(TimberCallable {
            Timber.d("Disconnect explicitly called for endpoint $connectionEndpoint")
            disconnectInternal(false)
            true
        })
    }

    /**
     * Asynchronously writes [crpcMessage] through the cloud relay, encoded as UTF-8
     */
    override fun sendCrpcMessageToPyng(crpcMessage: String) {
        // Queued behind any pending connect, so a message sent right after connect() is written
        // only once the new manager exists. It is dropped if no manager is present.
        exeService.submit(TimberCallable {
            writeCrpcMessage(crpcMessage)
            true
        })
    }

    override val connectionType: ConnectionEndpoint
        get() = ConnectionEndpoint.CLOUD

    /**
     * The disconnect is only queued, while the UI is told at once that the session is not ready.
     */
    override fun appWillEnterBackground() {
        disconnect()

        // tell the ui the session is not ready
        toUIInterface.isReady(false, "NOT_CONNECTED")
    }

    /**
     * Always starts a new attempt. connect() tears down any existing one first.
     */
    override fun appDidEnterForeground() {
        connect(false)
    }

    /**
     * Reassembles CRPC data packets. Each completed string goes to PacketObserver, which
     * dispatches it to the current state.
     */
    private val dataFraming: DataPacketFramingInterface = object :
        DataPacketFramingInterface {
        val impl: DataPacketFraming = DataPacketFraming(PacketObserver())
        override fun handleIncomingDataPacket(readBuffer: ByteBuffer) {
            Timber.d("RelayService "+readBuffer)
            impl.handleIncomingDataPacket(readBuffer)
        }
    }

    /**
     * Wraps CIP framing in both directions. Inbound relay bytes go to the framing, and the packets
     * it reports come back through readObserver to onRead. Outbound buffers are split into the
     * list of frames to send.
     */
    private val byteBufferSink = object : ByteBufferSink {
        val readObserver = object : CipPacketFraming.ReadObservor {
            override fun onRead(buf: ByteBuffer, bytesRead: Int) {
                Timber.d("RelayService onRead")
                this@CmngCloudRelayTransport.onRead(buf, bytesRead)
            }
        }
        val cipPacketFraming: CipPacketFraming = CipPacketFraming(readObserver)

        override fun inBoundData(readBuffer: ByteBuffer, bytesRead: Int) {
            Timber.d("RelayService inBoundData "+readBuffer+" bytesRead = "+bytesRead)
            cipPacketFraming.handleInboundFraming(readBuffer, bytesRead)
        }

        override fun outBoundData(outputBuffer: ByteBuffer):List<ByteBuffer> {
            Timber.d("RelayService outBoundData")
            return cipPacketFraming.handleOutboundFraming(outputBuffer)
        }

    }

    override fun onRead(buf: ByteBuffer, bytesRead: Int){
        // handled on the executor; the caller waits for the result
        exeService.submit(Callable<Boolean> {
            // notify heartbeat manager that we just got something
            (state as? InSessionState)?.resetHeartbeatCounter()

            // Peeks at the type byte without consuming it. The position is saved and restored, so
            // either handler sees the packet from its start.
            val pos = buf.position()
            val packetType = buf.get()
            buf.position(pos)

            if (packetType == CipCrpcData.PACKET_TYPE) {
                try {
                    // A data-framing exception is logged and ends the task with false. CIP handler
                    // exceptions are caught inside dispatchCipPacket instead.
                    dataFraming.handleIncomingDataPacket(buf)
                } catch (e: Exception) {
                    Timber.e(e, "Data framing exception")
                    return@Callable false
                }
            } else {
                dispatchCipPacket(buf, bytesRead)
            }
            true
        }).get()
    }


    /**
     * Passes each completed data-framing string to the CRPC dispatch. The packet type is not used.
     */
    inner class PacketObserver : DataPacketFraming.PacketObserver {
        override fun onPacketCompleted(packetType: Byte, completedString: String) {
            onPacketCompletedPrivate(completedString)
        }
    }

    /**
     * Logs on the caller's thread. The executor then moves to the generic error state, and the
     * disconnect that follows notifies the observer.
     */
    override fun onError(errorMessage: String) {
        Timber.w("Connection state object called onError: $errorMessage")
        exeService.submit(TimberCallable {
            transitionToState(genericErrorState)
            disconnectInternal(true)
            true
        })
    }

    override fun enableHeartbeats(hbEnabled: Boolean) {
        this.heartbeatsEnabled = hbEnabled
    }

    override fun isHeartbeatsEnabled(): Boolean = heartbeatsEnabled


    /** CIP outgoing writes are sent to the home unsplit */
    override fun writeCipPacket(cipPacket: ByteBuffer) {
        Timber.v("Writing un-splittable data ")
        // array() sends the buffer's entire backing array, whatever its position and limit, and
        // needs a heap buffer with an accessible array.
        homeConnectionManager?.sendMessage(homeId, 1, cipPacket.array())

    }

    /**
     * Example: a 10-character ASCII message becomes 10 UTF-8 bytes, and outBoundData turns them
     * into a list of framed buffers, each sent as its own relay message. A framing or send
     * exception is logged, and any frames after it are not sent.
     */
    override fun writeCrpcMessage(crpcMessage: String) {
        val bytes: ByteArray = crpcMessage.toByteArray(StandardCharsets.UTF_8)
        try {
            val buf = ByteBuffer.wrap(bytes)
            byteBufferSink.outBoundData(buf).forEach{
                buf ->
                Timber.v("Writing splittable data")
                writeData(buf)
            }
        } catch (e : Exception){
            Timber.w(e,"writeCrpcMessage failed")
        }

    }

    private fun writeData(byteBuffer: ByteBuffer) {
        Timber.v("Writing un-splittable data")
        // Like writeCipPacket, this sends the whole backing array and does nothing when no manager
        // exists.
        homeConnectionManager?.sendMessage(homeId, 1, byteBuffer.array())
    }

    /**
     * Called when the current state's timer has expired
     */
    override fun reportStateTimeout() {
        // Timer expiry moves to connectionTimedOutState, then disconnects with the observer
        // notified, so the strategy sees the disconnected state.
        exeService.submit(TimberCallable {
            Timber.w("State timer expired (state: " + state.stateName + ") - disconnecting")
            transitionToState(connectionTimedOutState)
            disconnectInternal(true)
            true
        })
    }

    private fun onPacketCompletedPrivate(completedString: String) {
        dispatchCrpcMessage(completedString)
    }

    /**
     * Cleans up our cloud relay connection and transitions to disconnected state
     *
     * @param notifyStateTransitionObserver Passed as [notifyStateTransitionObserver] to [transitionToState]
     */
    private fun disconnectInternal(notifyStateTransitionObserver: Boolean) {
        Timber.d("disconnectInternal for endpoint " + connectionEndpoint + " (notifyStateTransitionObserver=" + notifyStateTransitionObserver + ")")
        // disconnectHome needs this attempt's manager, so it runs before the reference is cleared.
        // Cancelling listenJob stops queued relay messages from being framed.
        homeConnectionManager?.disconnectHome(homeId)
        listenJob?.cancel()
        homeConnectionManager = null
        // transition to our disconnected state
        transitionToState(disconnectedState, notifyStateTransitionObserver)
    }

    private fun initializeConnectionSequence() {
        transitionToState(initialConnectionState)
    }

    /**
     * Each listed code is reported to onError under its string name, which leads to the generic
     * error state and a disconnect.
     */
    private fun handleRelayErrorCode(errorCode: CloudRelayErrorCode) {
        when(errorCode){
            CloudRelayErrorCode.NS_ERROR ->  onError(errorCode.toString())
            CloudRelayErrorCode.UNABLE_TO_CONNECT ->  onError(errorCode.toString())
            CloudRelayErrorCode.SIZE_PREFIX_ZERO ->  onError(errorCode.toString())
            CloudRelayErrorCode.TERMINATED ->  onError(errorCode.toString())
            CloudRelayErrorCode.SERVICE_TYPE_NOT_REGISTERED ->  onError(errorCode.toString())
            CloudRelayErrorCode.DISCONNECTION_DUE_TO_PREVIOUS_REQUEST -> onError(errorCode.toString())
        }
    }

    /**
     * Registered only after connectHome succeeds, on the manager of the current attempt.
     */
    private fun subscribeToDataFeeder() {
        Timber.d("RelayService registerCloudMessageReceiver")
        homeConnectionManager?.registerCloudMessageReceiver(cloudMessageReceiver)
    }

    /**
     * A null payload carries an error instead of data, and an empty one is logged and dropped.
     * Otherwise the bytes are copied into a new direct buffer. For example, 42 bytes give a buffer
     * of capacity 42 with position 42, which goes with bytesRead 42 to the inbound CIP framing.
     */
    internal fun listen(message: CloudRelayEvent): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            if (message.data == null){
                handleRelayErrorMessage(message.error)
                Timber.i("handling relayDataSourceSubscriber onError: "+message.error.toString())
            }else {
                val bytesRead = message.data?.size?:0
                if (bytesRead == 0) {
                    Timber.i("bytesRead == 0, ignoring");
                }
                else {
                    Timber.d("RelayService byteArray = "+message.data +", bytesRead = "+bytesRead)
                    val buffer = ByteBuffer.allocateDirect(bytesRead)
                    buffer.put(message.data as ByteArray)
                    byteBufferSink.inBoundData(buffer, bytesRead)
                }

            }
        }
    }

    /**
     * Inactive device, token problems, send failure and unregistered service are treated as
     * errors. NO_ERROR, UNABLE_TO_DISCONNECT, a device-initiated disconnect and a purged app queue
     * are only logged by listen.
     */
    private fun handleRelayErrorMessage(cloudRelayError: CloudRelayErrorMessage) {
        when(cloudRelayError){
            CloudRelayErrorMessage.NO_ERROR -> {}
            CloudRelayErrorMessage.DEVICE_INACTIVE -> onError(cloudRelayError.toString())
            CloudRelayErrorMessage.JWT_TOKEN_EXPIRED -> onError(cloudRelayError.toString())
            CloudRelayErrorMessage.JWT_TOKEN_NOT_PRESENT -> onError(cloudRelayError.toString())
            CloudRelayErrorMessage.UNABLE_TO_DISCONNECT -> {}
            CloudRelayErrorMessage.UNABLE_TO_SEND -> onError(cloudRelayError.toString())
            CloudRelayErrorMessage.DISCONNECT_INITIATED_FROM_DEVICE -> {}
            CloudRelayErrorMessage.JWT_ERROR -> onError(cloudRelayError.toString())
            CloudRelayErrorMessage.APP_QUEUE_PURGED -> {}
            CloudRelayErrorMessage.SERVICE_TYPE_NOT_REGISTERED -> onError(cloudRelayError.toString())
        }
    }
}


private const val CLOUD_CONNECTION_DEFAULT_TIMEOUT_MS = 15000L

private const val USE_MOCK_HCM = false

private const val MESSAGE_PRIORITY = 1
