package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import java.nio.ByteBuffer

/**
 * Public interface for the state machine context.
 */
internal interface CmngStateContext {
    /**
     * Tells the context to transition the state machine to an entirely new state.
     */
    fun transitionToState(newState: CmngState, notifyStateTransitionObserver: Boolean = true)

    /**
     * Tells the context to report a session state timeout
     */
    fun reportStateTimeout()

    /**
     * Tells the context to write a packet to the VC-4
     *
     * @param cipPacket [ByteBuffer] containing the packet to write
     */
    fun writeCipPacket(cipPacket: ByteBuffer)

    /**
     * Tells the context to write a cRPC message to the VC-4
     *
     * @param crpcMessage cRPC message to write
     */
    fun writeCrpcMessage(crpcMessage: String)


    /**
     * Tells the context to enable or disable CIP heartbeats
     *
     * @param hbEnabled pass `true` to enable CIP heartbeats, `false`
     * to disable CIP heartbeats
     */
    fun enableHeartbeats(hbEnabled: Boolean)

    /**
     * Tells the context whether CIP heartbeats are enabled
     *
     * @return `true` if CIP heartbeats are enabled, `false` otherwise
     */
    fun isHeartbeatsEnabled(): Boolean

}
