/*
 * Waits under the state timer for the transport to come up, then sends a CIP connect packet naming
 * the host and port. Each incoming CIP packet is checked by type. A connect response is
 * deserialized, its heartbeat flag is passed to the state context, and control moves to the
 * CRPC-establishing state. Any other packet type is logged and ignored, leaving the state and its
 * timer running.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import com.gardatix.phoenix.gardatix.crpc.CipConnectResponse
import com.gardatix.phoenix.gardatix.crpc.CipCrpcConnect
import java.nio.ByteBuffer
import timber.log.Timber

internal class EstablishingTcpConnectionState(private val stateContext: CmngStateContext,
                                              private val hostName: String,
                                              private val hostPort: Int) :
        CmngStateWithTimer(stateContext) {

    private lateinit var establishingCrpcConnectionState: EstablishingCrpcConnectionState

    fun addTransitions(establishingCrpcConnectionState: EstablishingCrpcConnectionState) {
        this.establishingCrpcConnectionState = establishingCrpcConnectionState
    }

    override fun doOnEnter() = startStateTimer()

    override fun doOnExit() = stopStateTimer()

    override fun onTransportConnect() {
        // toShort keeps the low 16 bits, so a port above 32767 such as 41794 is carried as -23742
        // with the same bit pattern.
        val connectPacket = CipCrpcConnect(hostName, hostPort.toShort())
        stateContext.writeCipPacket(connectPacket.serialize())
    }

    override fun handleCipPacket(buf: ByteBuffer, bytesRead: Int) {
        val origPos = buf.position()
        val packetType = buf.get()    // look at the CIP packet type without moving mark
        // Restoring the position lets deserialize read the packet starting from its type byte.
        buf.position(origPos)         // return back to the origPos

        val connectionEstablished = when (packetType) {
            CipConnectResponse.PACKET_TYPE -> {
                val connectResp = CipConnectResponse()
                connectResp.deserialize(buf)
                val checkForHeartbeats = connectResp.isHeartbeatSupported()
                Timber.i("Received CipConnectResponse for TCP connection (checkForHeartbeat=$checkForHeartbeats)")
                stateContext.enableHeartbeats(checkForHeartbeats)
                true
            }
            else -> {
                Timber.w("Ignoring packet type: $packetType")
                false
            }
        }

        if (connectionEstablished) {
            stateContext.transitionToState(establishingCrpcConnectionState)
        }
    }
}
