package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

import com.gardatix.phoenix.gardatix.crpc.CipHeartbeat
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

// If we have elapsed SENT_HEARTBEAT_MAX without receiving a heartbeat response,
// then we will drop the connection.
private const val SENT_HEARTBEAT_MAX = 3

/**
 * Example: heartbeats go out at 30, 60 and 90 s. The check at 120 s disconnects unless the counter
 * was reset in between.
 */
private const val HEARTBEAT_PERIOD_IN_MS = 30000L

/**
 * Maximum length of a crpc message that will be logged in the VERBOSE level
 */
private const val MAX_LOGGABLE_CRPC_MESSAGE_LENGTH = 5000

/**
 * Connection state which handles periodic heartbeats, and forwards incoming CRPC data to UI
 * once heartbeats timed out, it will transit to HeartbeatsTimedOutState
 */
internal class InSessionState(
    private val stateContext: CmngStateContext, private val toUIInterface: FacadeToUI
) : CmngState() {
    private lateinit var heartbeatsTimedOutState: HeartbeatsTimedOutState
    private var sentHeartbeatCounter = 0
    /**
     * Replaced on every enter, because a job cancelled on exit cannot parent new timers.
     */
    private var heartbeatJob: Job = Job()

    private fun restartHeartbeatTimer() {
        // Launched as a child of heartbeatJob, so cancelling that job on exit also drops a pending
        // delay.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO + heartbeatJob) {
            delay(HEARTBEAT_PERIOD_IN_MS)
            if (isActive && stateContext.isHeartbeatsEnabled()) {
                checkHeartbeats()
            } else {
                Timber.w("No longer in session, no need to check heartbeats")
            }
        }
    }

    private fun sendHeartbeat() {
        stateContext.writeCipPacket(CipHeartbeat().serialize())
        sentHeartbeatCounter++
    }

    private fun checkHeartbeats() {
        Timber.v("Heartbeats sent without response: $sentHeartbeatCounter")
        // The counter only goes back to zero through resetHeartbeatCounter, which the transport
        // calls on every inbound packet, so it counts the heartbeats sent since the last packet.
        if (sentHeartbeatCounter >= SENT_HEARTBEAT_MAX) {
            Timber.w("Disconnecting due to having sent $sentHeartbeatCounter heartbeats without receiving a response")
            stateContext.transitionToState(heartbeatsTimedOutState)
        } else {
            sendHeartbeat()
            restartHeartbeatTimer()
        }
    }

    /**
     * Create and store the transition
     */
    fun addTransitions(heartbeatsTimedOutState: HeartbeatsTimedOutState) {
        this.heartbeatsTimedOutState = heartbeatsTimedOutState
    }

    /**
     * Resets sent heartbeat counter to zero.  This should be called before the state transition
     * to this state so that when we are in this state, the counter is the count of sent
     * heartbeats that have elapsed since we received the last heartbeat response
     */
    fun resetHeartbeatCounter() {
        sentHeartbeatCounter = 0
    }

    override fun doOnEnter() {
        heartbeatJob = Job()
        restartHeartbeatTimer()
    }

    override fun doOnExit() {
        // cancelAndJoin suspends, so it runs in its own coroutine, and doOnExit returns before
        // cancellation finishes.
        val job = heartbeatJob
        CoroutineScope(Dispatchers.IO).launch{
            job.cancelAndJoin()
        }
    }

    override fun handleCipPacket(buf: ByteBuffer, bytesRead: Int) {
        // Read first header byte, it cannot be interpreted yet as the next parse method also expects
        // it so we'll read it and then reset the buffer position
        val originalPos = buf.position()
        val idByte = buf.get()
        // Restoring the position leaves the buffer unchanged for the parser that reads it next.
        buf.position(originalPos)

        // 14 is the heartbeat response packet id
        if (idByte == CipHeartbeat.PACKET_RESPONSE_TYPE) {
            Timber.v("Received heartbeat response")
        }
    }

    override fun handleCrpcMessage(crpcMessage: String) {
        // Longer messages are still forwarded, just not logged.
        if (crpcMessage.length <= MAX_LOGGABLE_CRPC_MESSAGE_LENGTH) {
            Timber.v("received CRPC msg: $crpcMessage")
        }
        toUIInterface.sendRPCFromPyng(crpcMessage)
    }
}
