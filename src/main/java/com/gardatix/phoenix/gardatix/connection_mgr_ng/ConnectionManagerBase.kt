/*
 * Shared core of a transport. It holds one current CmngState, a single-thread executor on which
 * transport events reach that state, and the routine that swaps states and can tell the strategy.
 * Transport connects and inbound CIP packets go to whichever state is current when the executor
 * runs them. Handler exceptions are logged, not propagated, so one bad packet does not stop later
 * ones.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngStateContext
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.UninitializedState
import com.gardatix.phoenix.gardatix.facade_common.TimberCallable
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

abstract class ConnectionManagerBase(
        protected val connectionEndpoint: ConnectionEndpoint,
        protected val stateTransitionObserver: CmngStateTransitionObserver,
        protected val transportConnectionType: ConnectionType)
    : ConnectionManagerCallbackInterface, CmngStateContext {

    /**
     * Running state work on this one thread keeps onEnter, onExit and packet handling from
     * overlapping.
     */
    protected open val exeService: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Starts already entered. The cloud transport's connect() checks for this type to decide
     * whether to tear down first.
     */
    protected open var state: CmngState = UninitializedState().apply { onEnter() }

    override fun onConnect() {
        Timber.d("RelayService onConnect")
        exeService.submit(TimberCallable {
            state.onTransportConnect()
            true
        })
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun onRead(buf: ByteBuffer, bytesRead: Int) {
        // Handle the packet on the executor thread and wait until it is done
        exeService.submit(Callable {
            dispatchCipPacket(buf, bytesRead)
            true
        }).get()
    }

    /**
     * Called on the executor thread by onRead implementations.
     */
    protected fun dispatchCipPacket(buf: ByteBuffer, bytesRead: Int) {
        try {
            state.handleCipPacket(buf, bytesRead)
        } catch (e: Exception) {
            Timber.w(e, prependEndpoint("Caught in CIP packet handler"))
        }
    }

    protected fun dispatchCrpcMessage(crpcMessage: String) {
        try {
            state.handleCrpcMessage(crpcMessage)
        } catch (e: Exception) {
            Timber.w(e, prependEndpoint("Caught in CRPC message handler"))
        }
    }

    /**
     * A request for the same instance is ignored, since the check is identity, not equality.
     * Otherwise onExit runs before the field changes and onEnter after, so the new state is
     * already current inside its own onEnter. The observer is told last, with the old and new
     * states.
     */
    override fun transitionToState(newState: CmngState, notifyStateTransitionObserver : Boolean) {
        if (state !== newState) {
            Timber.i(prependEndpoint("Changing state from ${state.stateName} to ${newState.stateName} (notify state transition observer?: ${notifyStateTransitionObserver})"))
            val oldState = state
            state.onExit()
            state = newState
            newState.onEnter()
            if (notifyStateTransitionObserver) {
                stateTransitionObserver.observeStateTransition(this.connectionEndpoint, oldState, newState)
            } else {
                Timber.d(prependEndpoint("Not informing state transition observer of latest state change"))
            }
        } else {
            Timber.d(prependEndpoint("Ignoring state transition request to new state equal to old state (${state.stateName})"))
        }
    }

    private fun prependEndpoint(message: String): String {
        return "(" + connectionEndpoint + ") " + message
    }
}
