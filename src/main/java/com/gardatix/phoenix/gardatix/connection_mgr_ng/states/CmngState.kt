package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import java.nio.ByteBuffer

import timber.log.Timber

/**
 * Base class for classes representing the states in the ConnectionManagerNg state machine.
 */
abstract class CmngState {
    /**
     * Stays 0 until the first onEnter, so an onExit without a prior onEnter logs the full epoch
     * time instead of a duration.
     */
    private var enterTime: Long = 0

    /**
     * Constant descriptive name of the state class
     */
    val stateName = this::class.java.simpleName

    /** Handles setting up tasks to run when a state is entered. */
     fun onEnter() {
        // Recorded before doOnEnter, so the time logged on exit includes the subclass's entry
        // work.
        enterTime = System.currentTimeMillis()
        doOnEnter()
    }

    /** Handles clean up tasks that need to be done when a state is exited. */
    fun onExit() {
        // Logged before doOnExit, so the subclass's exit work is not counted in this duration.
        Timber.i("Total time spent in $stateName: ${System.currentTimeMillis() - enterTime} ms")
        doOnExit()
    }

    /** Sets up tasks to run when a state is entered. */
    protected open fun doOnEnter() {
        Timber.d("doOnEnter not implemented in this state")
    }

    /** Handle any clean up tasks that need to be done when a state is exited. */
    protected open fun doOnExit() {
        Timber.d("doOnExit not implemented in this state")
    }

    /**
     * Informs the CmngState that the transport has been connected.
     */
    open fun onTransportConnect() =
        Timber.w("onTransportConnect not implemented in this state")

    /**
     * Tells the CmngState to handle a message received from the VC-4
     *
     * @param buf data read into [ByteBuffer]
     * @param bytesRead number of bytes read from the transport
     */
    open fun handleCipPacket(buf: ByteBuffer, bytesRead: Int) =
        Timber.d("handleCipPacket not implemented in this state")

    /**
     * Tells the CmngState to handle a cRPC message received from the VC-4
     *
     * @param crpcMessage message received from the VC-4
     */
    open fun handleCrpcMessage(crpcMessage: String) =
        Timber.d("handleCrpcMessage not implemented in this state")
}
