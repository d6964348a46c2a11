/*
 * Drives the TLS login step: once the transport connects it sends a CIP TLS connect packet
 * carrying the host name, user name and password, under a state timer that defaults to 10 000 ms.
 * A TLS connect response is deserialized and its heartbeat flag goes to the state context. Its
 * authentication flag picks the next state: CRPC establishment on success, the
 * authentication-failed state otherwise. Other packet types are logged and ignored. Both target
 * states come from addTransitions, which must be called before a response is handled.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import com.gardatix.phoenix.gardatix.crpc.CipTlsConnect
import com.gardatix.phoenix.gardatix.crpc.CipTlsConnectResponse
import java.nio.ByteBuffer
import timber.log.Timber

private const val CONNECTION_DEFAULT_TIMEOUT_MS = 10 * 1000L

internal class EstablishingTlsConnectionState(private val stateContext: CmngStateContext,
                                              private val hostName: String,
                                              private val userName: String,
                                              private val userPassword: String,
                                              timeout: Long = CONNECTION_DEFAULT_TIMEOUT_MS) :
        CmngStateWithTimer(stateContext, timeout) {

    private lateinit var authenticationFailedState: AuthenticationFailedState
    private lateinit var establishingCrpcConnectionState: EstablishingCrpcConnectionState

    fun addTransitions(establishingCrpcConnectionState: EstablishingCrpcConnectionState,
                       authenticationFailedState: AuthenticationFailedState) {
        this.establishingCrpcConnectionState = establishingCrpcConnectionState
        this.authenticationFailedState = authenticationFailedState
    }

    override fun doOnEnter() = startStateTimer()

    override fun doOnExit() = stopStateTimer()

    override fun onTransportConnect() {
        val connectPacket = CipTlsConnect(hostName, userName, userPassword)
        stateContext.writeCipPacket(connectPacket.serialize())
    }

    override fun handleCipPacket(buf: ByteBuffer, bytesRead: Int) {
        val origPos = buf.position()
        val packetType = buf.get()    // look at the CIP packet type without moving mark
        buf.position(origPos)         // return back to the origPos

        // deserializedOkay is set only after deserialize returns; an exception thrown by
        // deserialize is not caught here, so neither transition happens.
        var authenticated = false
        var deserializedOkay = false
        when (packetType) {
            CipTlsConnectResponse.PACKET_TYPE -> {
                val connectResp = CipTlsConnectResponse()
                connectResp.deserialize(buf)
                val checkForHeartbeats = connectResp.isHeartbeatSupported()
                // Heartbeats are configured from the response before the authentication result is
                // checked, so this also happens when authentication is refused.
                stateContext.enableHeartbeats(checkForHeartbeats)
                authenticated = connectResp.isAuthenticated()
                deserializedOkay = true
                Timber.i("Received CipConnectResponse for TLS connection " +
                        "(isAuthenticated=$authenticated, checkForHeartbeat=$checkForHeartbeats)")
            }
            else -> Timber.w("Ignoring packet type: $packetType")
        }

        if (deserializedOkay) {
            if (authenticated) {
                stateContext.transitionToState(establishingCrpcConnectionState)
            } else {
                stateContext.transitionToState(authenticationFailedState)
            }
        }
    }
}
