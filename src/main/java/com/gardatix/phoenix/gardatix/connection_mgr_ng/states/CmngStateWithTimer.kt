package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Subclass of [CmngState] that runs a timer. The default timer is
 * [DEFAULT_TIMEOUT_MS] in length but can be assigned a different length
 * in the subclass constructor. In the event the timer expires,
 * [CmngStateContext.reportStateTimeout] will be called.
 */
internal abstract class CmngStateWithTimer(private val stateContext: CmngStateContext, private val timeout: Long = DEFAULT_TIMEOUT_MS) : CmngState() {
    private var reportStateTimeoutJob: Job = Job()

    protected fun startStateTimer() {
        // Cancels any earlier timer first, so only one timer can report a timeout, and each call
        // restarts the full timeout.
        reportStateTimeoutJob.cancel()
        // Runs in its own scope, not tied to the state, so it stops only when cancelled through
        // startStateTimer or stopStateTimer.
        reportStateTimeoutJob = CoroutineScope(Dispatchers.Default).launch {
            Timber.v("Starting state timer")
            delay(timeout)
            Timber.v("State timer expired")
            // Keeps a cancelled timer from reporting a timeout.
            if (isActive) {
                Timber.i("Reporting connection state timeout")
                stateContext.reportStateTimeout()
            } else { Timber.v("State did not time out") }
        }
    }

    protected fun stopStateTimer() {
        // Cancellation happens asynchronously, so this returns before the timer is guaranteed to
        // have stopped.
        val jobToStop = reportStateTimeoutJob
        CoroutineScope(Dispatchers.Default).launch {
            Timber.v("Stopping state timer")
            jobToStop.cancelAndJoin()
        }
    }
}

/**
 * Default timeout for a state that runs a timeout timer.
 */
private const val DEFAULT_TIMEOUT_MS = 10_000L
