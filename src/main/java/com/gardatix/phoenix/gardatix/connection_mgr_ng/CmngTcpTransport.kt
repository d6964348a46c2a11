/*
 * Runs one client connection to a host over TCP or TLS as a chain of state objects. connect()
 * resolves the host name, either at once or through a resolver callback, and then
 * initializeConnectionSequence() enters the first establishing state and opens the socket. The
 * init block links the states in order: establishing, CRPC setup, delaying session, an optional
 * time-zone step, in session, and heartbeat timeout. Public entry points and socket callbacks run
 * their work as tasks on exeService. Incoming bytes pass through CipPacketFraming into onRead,
 * which sends CRPC data packets to DataPacketFraming and dispatchCrpcMessage, and all other
 * packets to dispatchCipPacket.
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
 * CMNG Connection Manager state machine for TCP/TLS-based connections
 */

class CmngTcpTransport(private val originalHost: String,
                       private val hostPort: Int,
                       userName: String,
                       userPassword: String,
                       nameResolver: GardatixNameResolverInterface,
                       deviceInfo: DeviceInformation,
                       toUIInterface: FacadeToUI,
                       connectionEndpoint: ConnectionEndpoint,
                       stateTransitionObserver: CmngStateTransitionObserver,
                       useTls: Boolean,
                       connectionType: ConnectionType,
                       commandIdGenerator: CommandIdGenerator,
                       private val uiToTouchpanel: UIToTouchpanel) : ConnectionManagerBase(connectionEndpoint, stateTransitionObserver, connectionType), CmngInterface {
    /**
     * Chooses whether init builds the TLS or the TCP establishing state, and is passed on to every
     * socket created.
     */
    private val useTls: Boolean = useTls

    /**
     * Set once reportStateTimeout has run WiFi diagnostics for an AuroraToPyng connection. While
     * it is set, diagnostics do not run again and initializeConnectionSequence stops passing the
     * IP. connect clears it only when its argument is true.
     */
    private var ranWifiDiagnostics: Boolean = false
    private val nameResolver: GardatixNameResolverInterface = nameResolver
    /**
     * Assigned only in initializeConnectionSequence. disconnectInternal and writeCrpcMessage catch
     * the access error if no socket exists yet, but writeCipPacket does not.
     */
    private lateinit var clientSocket: CmngTcpClientSocket
    /**
     * Cleared at the start of every connect and set only through enableHeartbeats.
     */
    private var heartbeatsEnabled: Boolean = false
    private val disconnectedState: DisconnectedState = DisconnectedState()
    private val waitingForNameResolutionState = WaitingForNameResolutionState(this)
    private val genericErrorState: GenericErrorState = GenericErrorState()
    private val connectionTimedOutState = ConnectionTimedOutState()
    /**
     * Assigned in init to either the TLS or the TCP establishing state, and entered first on every
     * connection attempt.
     */
    private val initialConnectionState: CmngState
    /**
     * The resolver callback moves its work onto exeService. It starts the connection only if the
     * transport is still waiting for resolution, so a result that arrives after a disconnect or a
     * new attempt is logged and dropped.
     */
    private val onNameResolved = object : GardatixNameResolver.NameResolvedObserver {
        override fun resolvedName(hostname: String, ipAddress: String) {
            exeService.submit(TimberCallable {
                Timber.i("Resolved $hostname to $ipAddress, initializing connection")
                if (state is WaitingForNameResolutionState) {
                    initializeConnectionSequence(ipAddress)
                } else {
                    Timber.w("Name was resolved, but state is currently " + state.stateName)
                }
                true
            })
        }
    }

    /**
     * data framing pieces for Phoenix CRPC
     */
    inner class PacketObserver : DataPacketFraming.PacketObserver {
        /**
         * The packet type is ignored, and every completed string is dispatched as a CRPC message.
         */
        override fun onPacketCompleted(packetType: Byte, completedString: String) {
            dispatchCrpcMessage(completedString)
        }
    }

    /**
     * One framing instance is built per transport and serves every connection it makes.
     */
    private val dataFraming: DataPacketFramingInterface = object : DataPacketFramingInterface {
        val impl = DataPacketFraming(PacketObserver())
        override fun handleIncomingDataPacket(readBuffer: ByteBuffer) {
            impl.handleIncomingDataPacket(readBuffer)
        }
    }

    /**
     * Each state receives the states it may move to through addTransitions. The graph is therefore
     * fixed at construction and reused on every reconnect.
     */
    init {
        val connectedSetupState = EstablishingCrpcConnectionState(this, deviceInfo, commandIdGenerator, this, toUIInterface)
        val delayingSessionState = DelayingSessionState(this, commandIdGenerator)
        val inSessionState = InSessionState(this, toUIInterface)
        val crpcHandshakeFailedState = AuthenticationFailedState()
        val heartbeatsTimedOutState = HeartbeatsTimedOutState()
        // when starting the connection, must establish TLS session if specified, else TCP
        initialConnectionState = if (useTls) {
            val ecs = EstablishingTlsConnectionState(this,
                    originalHost,
                    userName,
                    userPassword)
            ecs.addTransitions(connectedSetupState, crpcHandshakeFailedState)
            ecs
        } else {
            val ecs = EstablishingTcpConnectionState(this, originalHost, hostPort)
            ecs.addTransitions(connectedSetupState)
            ecs
        }

        connectedSetupState.addTransitions(delayingSessionState)

        // Touchpanel-to-Pyng connections get a time-zone step between the delaying and in-session
        // states. Every other type goes straight to in session; an unrecognised type also logs an
        // error.
        when (connectionType) {
            ConnectionType.PhoenixTouchpanelToPyng -> {
                val gtz = GettingTimeZoneState(this, commandIdGenerator, uiToTouchpanel)
                delayingSessionState.addTransitions(gtz)
                gtz.addTransitions(inSessionState)
            }
            ConnectionType.PhoenixMobileToPyng -> delayingSessionState.addTransitions(inSessionState)
            ConnectionType.AuroraToPyng -> delayingSessionState.addTransitions(inSessionState)
            ConnectionType.AuroraToMedia, ConnectionType.PhoenixToMedia -> delayingSessionState.addTransitions(inSessionState)
            else -> {
                Timber.e("Unimplemented connection type!")
                delayingSessionState.addTransitions(inSessionState)
            }
        }
        // This is the only transition added from the in-session state here.
        inSessionState.addTransitions(heartbeatsTimedOutState)
    }


    /**
     * An attempt made from any state except uninitialized first tears down the current socket
     * without notifying the observer. An empty resolver result is treated as still pending: the
     * transport waits for onNameResolved. Any other result is used as the address at once.
     */
    override fun connect(reallowedToRunWifiDiagnostics: Boolean) {
        exeService.submit(TimberCallable {
            Timber.i("Connecting to endpoint $connectionEndpoint")
            if(reallowedToRunWifiDiagnostics)
                ranWifiDiagnostics = false
            if (state !is UninitializedState) {
                disconnectInternal(false)
            }
            heartbeatsEnabled = false
            Timber.i("Starting name resolution for host $originalHost")
            val potentiallyResolved = nameResolver.resolveName(originalHost, onNameResolved)
            if (potentiallyResolved.isEmpty()) {
                Timber.i("Waiting for name resolution...")
                transitionToState(waitingForNameResolutionState)
            } else {
                Timber.i("Host immediately resolved to $potentiallyResolved, initializing connection")
                initializeConnectionSequence(potentiallyResolved)
            }
            true
        })
    }

    /**
     * The state changes before the socket is created, so the socket's onConnect and onError
     * callbacks find the establishing state already in place.
     */
    internal fun initializeConnectionSequence(remoteHost: String) {
        transitionToState(initialConnectionState)
        if(transportConnectionType == ConnectionType.AuroraToPyng && !ranWifiDiagnostics)
            uiToTouchpanel.setWifiDiagCrpcIp(remoteHost)
        clientSocket = createTcpSocket(remoteHost, hostPort)
    }

    /**
     * The explicit disconnect does not notify the state transition observer, unlike the error and
     * timeout paths.
     */
    override fun disconnect() {
        exeService.submit(TimberCallable {
            Timber.d("Disconnect explicitly called for endpoint $connectionEndpoint")
            disconnectInternal(false)
            true
        })
    }

    /**
     * Runs the same steps as the onNameResolved callback: on exeService, it connects only while
     * waiting for name resolution.
     */
    private fun resolvedNamePrivate(hostName: String, ipAddress: String) {
        exeService.submit(TimberCallable {
            Timber.i("Resolved $hostName to $ipAddress, initializing connection")
            if (state is WaitingForNameResolutionState) {
                initializeConnectionSequence(ipAddress)
            } else {
                Timber.w("Name was resolved, but state is currently " + state.stateName)
            }
            true
        })
    }

    /**
     * Queues the write on exeService so that it runs in order with the state-machine tasks.
     */
    override fun sendCrpcMessageToPyng(crpcMessage: String) {
        exeService.submit(TimberCallable {
            writeCrpcMessage(crpcMessage)
            true
        })
    }

    /**
     * Returns the endpoint passed to the constructor, not the transport's ConnectionType.
     */
    override val connectionType: ConnectionEndpoint
        get() = connectionEndpoint

    override fun appDidEnterForeground() {
    }

    override fun appWillEnterBackground() {
    }

    private fun onPacketCompletedPrivate(completedString: String) {
        dispatchCrpcMessage(completedString)
    }

    /**
     * Shuts down the socket before moving to the disconnected state. A missing socket is logged,
     * and the state transition still happens.
     */
    private fun disconnectInternal(notifyStateTransitionObserver: Boolean) {
        Timber.d("disconnectInternal for endpoint $connectionEndpoint (notifyStateTransitionObserver=$notifyStateTransitionObserver)")
        try {
            clientSocket.shutdown()
        } catch (e: UninitializedPropertyAccessException) {
            Timber.w("Socket not initialized prior to closing")
        }
        transitionToState(disconnectedState, notifyStateTransitionObserver)
    }

    /**
     * Builds a sink that frames data in both directions. Outbound buffers may be split into
     * several CIP-framed buffers, and inbound bytes are reassembled into packets that arrive at
     * onRead.
     */
    private fun createTcpSocket(remoteHost: String,
                                remotePort: Int): CmngTcpClientSocket {
        val realBridgeObserver = object : ByteBufferSink {
            val readObserver = object : CipPacketFraming.ReadObservor {
                override fun onRead(buf: ByteBuffer, bytesRead: Int) {
                    this@CmngTcpTransport.onRead(buf, bytesRead)
                }
            }
            val cipPacketFraming = CipPacketFraming(readObserver)

            /**
             * Get all of the outBound messages buffers that we need to send
             */
            override fun outBoundData(outputBuffer: ByteBuffer): List<ByteBuffer> {
                return cipPacketFraming.handleOutboundFraming(outputBuffer)
            }

            override fun inBoundData(readBuffer: ByteBuffer, bytesRead: Int) {
                cipPacketFraming.handleInboundFraming(readBuffer, bytesRead)
            }
        }
        // onConnect and onError are handed to the socket as its callbacks.
        return CmngTcpClientSocket(useTls, realBridgeObserver,
                this::onConnect,
                this::onError,
                remotePort,
                remoteHost
        )
    }

    override fun enableHeartbeats(hbEnabled: Boolean) {
        heartbeatsEnabled = hbEnabled
    }

    override fun isHeartbeatsEnabled(): Boolean {
        return heartbeatsEnabled
    }

    /**
     * The warning is logged on the caller's thread. The transport then moves to the generic error
     * state on exeService, and from there disconnects with observer notification.
     */
    override fun onError(errorMessage: String) {
        Timber.w("Connection state object called onError: $errorMessage")
        exeService.submit(TimberCallable {
            transitionToState(genericErrorState)
            disconnectInternal(true)
            true
        })
    }

    /**
     * Blocks the calling thread until the task has run on exeService. Any packet received while in
     * session resets the heartbeat counter. The first byte is peeked without being consumed:
     * position 0 becomes 1 after get and is set back to 0, so each framer sees the whole packet.
     * An exception from data framing is logged and ends that task.
     */
    override fun onRead(buf: ByteBuffer, bytesRead: Int) {
        exeService.submit(Callable<Boolean> {
            val inS = state
            if (inS is InSessionState) {
                inS.resetHeartbeatCounter()
            }
            val pos = buf.position()
            val packetBaseByte = buf.get()
            buf.position(pos)
            // strip out data packets and handle
            if (packetBaseByte == CipCrpcData.PACKET_TYPE) {
                try {
                    dataFraming.handleIncomingDataPacket(buf)
                } catch (ex: Exception) {
                    Timber.e(ex, "Data framing exception")
                    return@Callable false
                }
            } else {
                // Handle the packet and continue.
                dispatchCipPacket(buf, bytesRead)
            }
            true
        }).get()
    }

    /**
     * The message is encoded as UTF-8 and written as splittable data, which the sink may frame
     * into several buffers. Any failure, including a missing socket, is logged and not rethrown.
     */
    override fun writeCrpcMessage(crpcMessage: String) {
        val utf8Bytes = crpcMessage.toByteArray(StandardCharsets.UTF_8)
        try {
            val bytes = ByteBuffer.wrap(utf8Bytes)
            clientSocket.writeSplittableData(bytes)
        } catch (e: Exception) {
            Timber.w(e, "writeCrpcMessage failed")
        }
    }

    /**
     * Exceptions, including the one from a socket that was never created, reach the caller.
     */
    override fun writeCipPacket(cipPacket: ByteBuffer) {
        clientSocket.writeData(cipPacket)
    }

    /**
     * On an AuroraToPyng connection, the first timeout runs WiFi diagnostics. Later timeouts skip
     * them until connect is called with re-allowing set to true. The transport then enters the
     * timed-out state and disconnects with observer notification.
     */
    override fun reportStateTimeout() {
        exeService.submit(TimberCallable {
            Timber.w("State timer expired (state: ${state.stateName}) - disconnecting")
            if(transportConnectionType == ConnectionType.AuroraToPyng && !ranWifiDiagnostics) {
                Timber.w("Running WiFi Diagnostics!")
                uiToTouchpanel.runWifiDiagnostics()
                ranWifiDiagnostics = true
            }
            transitionToState(connectionTimedOutState)
            disconnectInternal(true)
            true
        })
    }
}
