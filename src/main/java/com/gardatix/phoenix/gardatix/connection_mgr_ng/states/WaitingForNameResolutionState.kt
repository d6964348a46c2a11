package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

/**
 * Resolution gets at most 10 seconds before the state timer fires.
 */
private const val TIMEOUT_MS = 10000L

/**
 * State which waits for the hostname to be resolved, or timeout
 */
internal class WaitingForNameResolutionState(stateContext: CmngStateContext) :
    CmngStateWithTimer(stateContext, timeout = TIMEOUT_MS) {
    private lateinit var establishingCrpcConnectionState: EstablishingCrpcConnectionState

    /**
     * Create and store the transition
     */
    fun addTransitions(establishingCrpcConnectionState: EstablishingCrpcConnectionState) {
        this.establishingCrpcConnectionState = establishingCrpcConnectionState
    }

    override fun doOnEnter() {
        // Stopped again in doOnExit, so the timer cannot fire after the state is left.
        startStateTimer()
    }

    override fun doOnExit() {
        stopStateTimer()
    }
}
