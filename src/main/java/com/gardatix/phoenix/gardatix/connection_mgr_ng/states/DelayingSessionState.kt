/*
 * Asks Pyng for its DelayState property and decides when session setup may go on. On entry it
 * sends a cRPC get-property request and starts the state timer. Each reply goes through
 * handleCrpcMessage: a small, missing or unreadable delay moves the machine to the state set by
 * addTransitions. A longer delay stops the timer, waits, then asks again with a fresh timer, so
 * the check repeats until the delay is small.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import com.gardatix.phoenix.gardatix.crpc.CommandIdGenerator
import com.gardatix.phoenix.gardatix.crpc.CrpcGetProperty
import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * At the start of a Pyng session, the DelayState property is checked before going further with the session setup.
 */
internal class DelayingSessionState constructor(
    private val stateContext: CmngStateContext,
    private val commandIdGenerator: CommandIdGenerator
) : CmngStateWithTimer(stateContext) {
    /**
     * Set through addTransitions; it must be set before any cRPC reply reaches handleCrpcMessage.
     */
    private lateinit var nextState: CmngState
    /**
     * Parent of the waiting coroutine, so cancelling it on exit also cancels a pending wait.
     * doOnEnter replaces it because a cancelled Job cannot take new children.
     */
    private var delayTimerJob = Job()

    private fun sendDelayCommand() {
        Timber.d("Requesting DelayState property from Pyng")
        CrpcGetProperty("PyngServiceSmartObject", "DelayState", commandIdGenerator)
            .string
            .run {
                stateContext.writeCrpcMessage(this)
            }
    }

    private fun restartDelayTimer(secondsToDelay: Long) {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO + delayTimerJob) {
            // The value passed in is in milliseconds, already capped by handleCrpcMessage.
            delay(secondsToDelay)
            if (isActive) {
                sendDelayCommand()
                // Restarts the state timer so the reply to the repeated request is timed again.
                startStateTimer()
            } else {
                Timber.w("Job delaying session was cancelled")
            }
        }
    }

    fun addTransitions(nextState: CmngState) {
        this.nextState = nextState
    }

    override fun doOnEnter() {
        delayTimerJob = Job()
        sendDelayCommand()
        startStateTimer()
    }//doOnEnter

    override fun doOnExit() {
        // Captures the current job, so a later doOnEnter that replaces delayTimerJob does not get
        // its new job cancelled.
        val exitingJob = delayTimerJob
        CoroutineScope(Dispatchers.IO).launch {
            exitingJob.cancelAndJoin()
        }
        stopStateTimer()
    }//doOnExit

    override fun handleCrpcMessage(crpcMessage: String) {
        val gson = Gson()
        try {
            val result = gson.fromJson(crpcMessage, JsonObject::class.java)
                .getAsJsonObject("result")
            if (result != null) {
                val delayInSeconds = result.getAsJsonPrimitive("DelayState")?.asLong
                if (delayInSeconds != null) {
                    // For example, 3 proceeds at once, 30 waits 30000 ms, and 600 is capped from
                    // 600000 to 120000 ms.
                    if (delayInSeconds <= 5) {
                        Timber.d("Completed delay state handling, delay: $delayInSeconds")
                        stateContext.transitionToState(nextState)
                    } else {
                        // Stops the timer so a long wait does not get reported as a state timeout.
                        stopStateTimer()
                        val milliSecondsToDelay = min(delayInSeconds * 1000, MAX_DELAY_TIME_MS)
                        Timber.d("Waiting according to delay state: $milliSecondsToDelay")
                        restartDelayTimer(milliSecondsToDelay)
                    }
                } else {
                    Timber.w("Error getting value from DelayState field, proceeding without delay")
                    stateContext.transitionToState(nextState)
                }
            } else {
                Timber.w("Error getting value from result field, proceeding without delay")
                stateContext.transitionToState(nextState)
            }
        } catch (e: Exception) {
            Timber.w(e, "Caught exception in handleCrpcMessage, continue without delay")
            stateContext.transitionToState(nextState)
        }
    }//handleCrpcMessage
}

/**
 * Upper bound for the delay requested through the DelayState property.
 */
private const val MAX_DELAY_TIME_MS = 2L * 60L * 1000L
