/*
 * Drives one connection to a remote endpoint through a chain of state objects, over a TCP socket
 * that may use TLS. The init block wires the states into a fixed order: TLS or plain TCP setup,
 * then CRPC setup, then a session delay, then a time-zone step for touchpanel connections only,
 * then the session itself. connect resolves the host, possibly later through a callback, and then
 * opens the socket. Incoming bytes pass through CIP framing into onRead, which sends CRPC data
 * through a second framing layer to dispatchCrpcMessage and hands all other packets to
 * dispatchCipPacket. Most state changes are submitted to exeService, so they run on that executor
 * rather than on the socket or resolver threads.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.AuthenticationFailedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.ConnectionTimedOutState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.DelayingSessionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.DisconnectedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.EstablishingCrpcConnectionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.EstablishingTcpConnectionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.EstablishingTlsConnectionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.GenericErrorState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.GettingTimeZoneState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.HeartbeatsTimedOutState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.InSessionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.UninitializedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.WaitingForNameResolutionState
import com.gardatix.phoenix.gardatix.crpc.CipCrpcData
import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.TimberCallable
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.phoenix.gardatix.net.ByteBufferSink
import com.gardatix.phoenix.gardatix.net.CipPacketFraming
import com.gardatix.phoenix.gardatix.net.CmngTcpClientSocket
import com.gardatix.phoenix.gardatix.net.GardatixNameResolver
import com.gardatix.phoenix.gardatix.net.GardatixNameResolverInterface
import com.gardatix.phoenix.gardatix.net.DataPacketFraming
import com.gardatix.phoenix.gardatix.net.DataPacketFramingInterface

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable

import timber.log.Timber

/**
 * Constructor parameters not marked val are used only while building the state graph in init or by
 * the base class, and userName and userPassword reach only the TLS setup state.
 */
class CmngTlsTransport(
    private val originalHost: String,
    private val hostPort: Int,
    userName: String,
    userPassword: String,
    private val nameResolver: GardatixNameResolverInterface,
    deviceInfo: DeviceInformation,
    toUIInterface: FacadeToUI,
    connectionEndpoint: ConnectionEndpoint,
    stateTransitionObserver: CmngStateTransitionObserver,
    private val useTls: Boolean,
    connectionType: ConnectionType,
    commandIdGenerator: CommandIdGenerator,
    private val uiToTouchpanel: UIToTouchpanel
) : ConnectionManagerBase(connectionEndpoint, stateTransitionObserver, connectionType), CmngInterface {

    /**
     * Assigned only by initializeConnectionSequence, so any access before the first connection
     * throws UninitializedPropertyAccessException, which disconnectInternal catches.
     */
    private lateinit var clientSocket: CmngTcpClientSocket
    /**
     * Cleared on every connect and set through enableHeartbeats, which runs on the caller's thread
     * rather than on the executor.
     */
    private var heartbeatsEnabled = false
    /**
     * Limits WiFi diagnostics to one run: reportStateTimeout sets it, and only connect with
     * reallowedToRunWifiDiagnostics true clears it.
     */
    private var ranWifiDiagnostics = false

    // create states
    private val disconnectedState = DisconnectedState()
    /**
     * Entered when the resolver returns an empty address, and resolvedNamePrivate only continues
     * while this is still the current state.
     */
    private val waitingForNameResolutionState = WaitingForNameResolutionState(this)
    /**
     * The error and timeout states are entered just before disconnectInternal moves the connection
     * to disconnectedState.
     */
    private val genericErrorState = GenericErrorState()
    private val connectionTimedOutState = ConnectionTimedOutState()

    /**
     * Either the TLS or the plain TCP setup state, chosen once in init, and every connection
     * attempt enters it again.
     */
    private val initialConnectionState: CmngState

    init {
        // create states
        val establishingCrpcConnectionState =
            EstablishingCrpcConnectionState(this, deviceInfo, commandIdGenerator, this , toUIInterface)
        val delayingSessionState = DelayingSessionState(this, commandIdGenerator)
        val inSessionState = InSessionState(this, toUIInterface)
        val authenticationFailedState = AuthenticationFailedState()
        val heartbeatsTimedOutState = HeartbeatsTimedOutState()

        // choose the initial connection state depending on useTls
        initialConnectionState =
            if (useTls) {
                // The TLS state receives the credentials and can branch to
                // authenticationFailedState, while the plain TCP state below has only the CRPC
                // path.
                val state = EstablishingTlsConnectionState(this, originalHost, userName, userPassword)
                state.addTransitions(establishingCrpcConnectionState, authenticationFailedState)
                state
            } else {
                val state = EstablishingTcpConnectionState(this, originalHost, hostPort)
                state.addTransitions(establishingCrpcConnectionState)
                state
            }

        establishingCrpcConnectionState.addTransitions(delayingSessionState)

        // Every branch ends at inSessionState, and only touchpanel-to-Pyng connections insert the
        // time-zone step between the session delay and the session.
        when (connectionType) {
            ConnectionType.PhoenixTouchpanelToPyng -> {
                // Getting timezone state
                val gettingTimezoneState = GettingTimeZoneState(this, commandIdGenerator, uiToTouchpanel)

                delayingSessionState.addTransitions(gettingTimezoneState)
                gettingTimezoneState.addTransitions(inSessionState)
            }
            ConnectionType.PhoenixMobileToPyng -> {
                delayingSessionState.addTransitions(inSessionState)
            }
            ConnectionType.AuroraToPyng -> {
                delayingSessionState.addTransitions(inSessionState)
            }
            ConnectionType.PhoenixToMedia, ConnectionType.AuroraToMedia -> {
                delayingSessionState.addTransitions(inSessionState)
            }
            else -> {
                // An unlisted type is logged as an error but still gets the direct path from the
                // session delay to the session.
                Timber.e("Unimplemented connection type!")
                delayingSessionState.addTransitions(inSessionState)
            }
        }

        // A heartbeat timeout is the only transition out of the session that is added here.
        inSessionState.addTransitions(heartbeatsTimedOutState)
    }

    override fun connect(reallowedToRunWifiDiagnostics: Boolean) {
        exeService.submit(TimberCallable {
            Timber.i("Connecting to endpoint ${connectionEndpoint}")
            if (reallowedToRunWifiDiagnostics) {
                ranWifiDiagnostics = false
            }

            // Tears down any previous socket without notifying the observer, so reconnecting does
            // not report a separate disconnect.
            if (state !is UninitializedState) {
                disconnectInternal(false)
            }

            // Heartbeats stay off until enableHeartbeats(true) is called for the new session.
            heartbeatsEnabled = false

            Timber.i("Starting name resolution for host $originalHost")
            // An empty result means the lookup is still pending and onNameResolved will be called
            // later, while a non-empty address is used at once.
            val resolvedAddress = nameResolver.resolveName(originalHost, onNameResolved)
            if (resolvedAddress.isEmpty()) {
                Timber.i("Waiting for name resolution...")
                transitionToState(waitingForNameResolutionState)
            } else {
                Timber.i("Host immediately resolved to $resolvedAddress, initializing connection")
                initializeConnectionSequence(resolvedAddress)
            }
            true
        })
    }

    /**
     * The resolver calls this back, possibly on another thread, so the work is posted to the
     * executor again.
     */
    private val onNameResolved = object : GardatixNameResolver.NameResolvedObserver {
        override fun resolvedName(hostname: String, ipAddress: String) {
            resolvedNamePrivate(hostname, ipAddress)
        }
    }

    private fun resolvedNamePrivate(hostName: String, ipAddress: String) {
        exeService.submit(TimberCallable {
            Timber.i("Resolved $hostName to $ipAddress, initializing connection")
            // Ignores a late result if connect, disconnect or an error has moved the state on in
            // the meantime.
            if (state is WaitingForNameResolutionState) {
                initializeConnectionSequence(ipAddress)
            } else {
                Timber.w("Name was resolved, but state is currently ${state.stateName}")
            }
            true
        })
    }

    /**
     * Not posted to the executor itself, and connect and resolvedNamePrivate call it from inside
     * their executor tasks.
     */
    fun initializeConnectionSequence(remoteHost: String) {
        // The setup state becomes current before the socket is created, so connect or error
        // callbacks from the new socket find that state already in place.
        transitionToState(initialConnectionState)
        // The resolved IP is passed to the touchpanel for WiFi diagnostics only while diagnostics
        // have not yet run.
        if (transportConnectionType == ConnectionType.AuroraToPyng && !ranWifiDiagnostics) {
            uiToTouchpanel.setWifiDiagCrpcIp(remoteHost)
        }
        clientSocket = createTcpSocket(remoteHost, hostPort)
    }

    override fun disconnect() {
        exeService.submit(TimberCallable {
            Timber.d("Disconnect explicitly called for endpoint ${connectionEndpoint}")
            disconnectInternal(false)
            true
        })
    }

    /**
     * Reassembles CRPC messages from CRPC-type buffers and hands each completed message to
     * PacketObserver.
     */
    private val dataFraming = object : DataPacketFramingInterface {
            private val impl = DataPacketFraming(PacketObserver())
        override fun handleIncomingDataPacket(readBuffer: ByteBuffer) = impl.handleIncomingDataPacket(readBuffer)
    }

    /**
     * Posted to the executor, unlike writeCrpcMessage, which writes on the caller's thread.
     */
    override fun sendCrpcMessageToPyng(crpcMessage: String) {
        exeService.submit(TimberCallable {
            writeCrpcMessage(crpcMessage)
            true
        })
    }

    /**
     * Returns the endpoint rather than a ConnectionType, and the type checks in this class use
     * transportConnectionType instead.
     */
    override val connectionType: ConnectionEndpoint
        get() = connectionEndpoint

    /** Processes received data on the executor thread, in the order it was received, and waits until it is handled. */

    override fun onRead(buf: ByteBuffer, bytesRead: Int) {
        // Any incoming data, not only heartbeats, resets the session's heartbeat counter.
        exeService.submit(Callable {
            (state as? InSessionState)?.resetHeartbeatCounter()
            // Peeks at the first byte and restores the position, so framing or dispatch sees the
            // buffer from its start; for example, a buffer at position 0 is back at 0 after the
            // read.
            val pos = buf.position()
            val c = buf.get()
            buf.position(pos)
            if (c == CipCrpcData.PACKET_TYPE) {
                try {
                    dataFraming.handleIncomingDataPacket(buf)
                }
                catch (e: Exception) {
                    Timber.e(e,"Data framing exception")
                    // The false result is discarded by onRead, so a framing error reaches only the
                    // log.
                    return@Callable false
                }
            } else {
                dispatchCipPacket(buf, bytesRead)
            }
            return@Callable true
        }).get() // synchronous - make sure we process all the received data here, then finally return and handle more
    }

    /**
     * The warning is logged on the calling thread, while the state changes are queued on the
     * executor.
     */
    override fun onError(errorMessage: String) {
        Timber.w("Connection state object called onError: $errorMessage")
        exeService.submit(TimberCallable {
            // The error state is entered first, then disconnectInternal(true) moves to
            // disconnectedState and notifies the observer.
            transitionToState(genericErrorState)
            disconnectInternal(true)
            true
        })
    }

    /**
     * Written directly, without going through the executor.
     */
    override fun enableHeartbeats(hbEnabled: Boolean) {
        heartbeatsEnabled = hbEnabled
    }

    override fun isHeartbeatsEnabled() : Boolean {
        return heartbeatsEnabled
    }

    /**
     * The packet type is ignored, and every completed string is dispatched as a CRPC message.
     */
    inner class PacketObserver : DataPacketFraming.PacketObserver {
        override fun onPacketCompleted(packetType: Byte, completedString: String) {
            onPacketCompletedPrivate(completedString)
        }
    }

    private fun onPacketCompletedPrivate(completedString: String) {
        dispatchCrpcMessage(completedString)
    }

    /**
     * The flag is false for connect and for an explicit disconnect, and true after errors and
     * timeouts.
     */
    private fun disconnectInternal(notifyStateTransitionObserver: Boolean) {
        Timber.d("disconnectInternal for endpoint ${connectionEndpoint} (notifyStateTransitionObserver=$notifyStateTransitionObserver)")
        try {
            clientSocket.shutdown()
        } catch (e: UninitializedPropertyAccessException) {
            Timber.w("Socket not initialized prior to closing")
        }
        transitionToState(disconnectedState, notifyStateTransitionObserver)
    }

    /**
     * Writes on the caller's thread, and throws UninitializedPropertyAccessException if no socket
     * has been created yet.
     */
    override fun writeCipPacket(cipPacket: ByteBuffer) {
        clientSocket.writeData(cipPacket)
    }

    override fun writeCrpcMessage(crpcMessage: String) {
        // The UTF-8 bytes go through writeSplittableData, and any exception is logged and dropped,
        // so the caller never sees a failure.
        val crpcMessageBytes = crpcMessage.toByteArray(StandardCharsets.UTF_8)
        try {
            clientSocket.writeSplittableData(ByteBuffer.wrap(crpcMessageBytes))
        } catch (e: Exception) {
            Timber.w(e, "writeCrpcMessage failed")
        }
    }

    override fun reportStateTimeout() {
        // Both the diagnostics check and the disconnect run on the executor.
        exeService.submit(TimberCallable {
            Timber.w(
                "State timer expired (state: " + state.stateName + ") - disconnecting"
            )
            // For AuroraToPyng the first timeout also starts WiFi diagnostics, and later timeouts
            // skip them until connect(true) clears the flag.
            if (transportConnectionType == ConnectionType.AuroraToPyng && !ranWifiDiagnostics) {
                Timber.w("Running WiFi Diagnostics!")
                uiToTouchpanel.runWifiDiagnostics()
                ranWifiDiagnostics = true
            }

            transitionToState(connectionTimedOutState)
            disconnectInternal(true)
            true
        })
    }

    private fun createTcpSocket(
        remoteHost: String, remotePort: Int
    ) : CmngTcpClientSocket {
        // Inbound bytes are split by CipPacketFraming into packets passed to onRead, and outbound
        // buffers are framed into a list of buffers for the socket to send.
        val inboundBufferObserver: ByteBufferSink = object : ByteBufferSink {
            private val readObserver = object : CipPacketFraming.ReadObservor {
                override fun onRead(buf: ByteBuffer, bytesRead: Int) {
                    this@CmngTlsTransport.onRead(buf, bytesRead)
                }
            }
            private val cipPacketFraming = CipPacketFraming(readObserver)

            override fun inBoundData(readBuffer: ByteBuffer, bytesRead: Int) {
                cipPacketFraming.handleInboundFraming(readBuffer, bytesRead)
            }

            override fun outBoundData(outputBuffer: ByteBuffer): List<ByteBuffer> {
                return cipPacketFraming.handleOutboundFraming(outputBuffer)
            }

        }
         // This constructor takes the port before the host, and the two lambdas are the socket's
         // connect and error callbacks.
         return CmngTcpClientSocket(useTls, inboundBufferObserver, { onConnect() }, { onError(it) }, remotePort, remoteHost)
    }

    /**
     * Foreground and background changes have no effect on this transport.
     */
    override fun appDidEnterForeground() {
    }

    override fun appWillEnterBackground() {
    }
}
