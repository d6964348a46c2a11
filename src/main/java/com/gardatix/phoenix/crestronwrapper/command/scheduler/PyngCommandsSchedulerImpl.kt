/*
 * Limits how many RPC commands are outstanding with the Pyng over a FacadeConnection: each
 * dispatch takes one token from the bucket, and each response or orphan report gives one back.
 * Three subscriptions started in init feed the synchronized handlers: ready-state changes,
 * response ids and orphaned commands from the tracker. A ready signal drains the queue into free
 * tokens. A not-ready signal empties the queue, the response dispatcher and the tracker, and
 * refills the bucket. Every dispatch logs the command, records it in the tracker and then sends
 * it.
 */
package com.gardatix.phoenix.crestronwrapper.command.scheduler

import com.gardatix.phoenix.core.extension.logErrorAndRetry
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.extension.subscribeEmpty
import com.gardatix.phoenix.gardatix.facade_common.FacadeConnection
import com.gardatix.phoenix.crestronwrapper.actors.PyngReady
import com.gardatix.phoenix.crestronwrapper.actors.ResponseDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver
import com.gardatix.phoenix.crestronwrapper.command.PyngCommand
import com.gardatix.phoenix.crestronwrapper.command.logger.CommandsLogger
import com.gardatix.phoenix.crestronwrapper.command.tracker.IssuedPyngCommandsTracker
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber
import java.util.LinkedList
import java.util.Queue

class PyngCommandsSchedulerImpl(
    val actualCommandDispatcher: FacadeConnection,
    private val pyngCommandsTokenBucket: PyngCommandsTokenBucket,
    private val responseDispatcher: ResponseDispatcher,
    private val issuedPyngCommandsTracker: IssuedPyngCommandsTracker,
    private val commandsLogger: CommandsLogger,
    private val backgroundScheduler: Scheduler,
    rpcReceiver: RpcReceiver
) : PyngCommandsScheduler {

    /**
     * enqueueCommand and drainQueue read this to decide whether sending is allowed. Within this
     * class only onPyngReadyChange writes it, together with pyngReadyPublisher.
     */
    var isPyngReady: Boolean = false
    /**
     * Starts as not ready with no UUID, so getIsPyngReady has a value before the first signal
     * arrives.
     */
    private val pyngReadyPublisher = BehaviorProcessor.createDefault<PyngReady>(PyngReady(false, null))
    private val isPyngReadyFlowable = pyngReadyPublisher
        .map { it.isReady }
        .shareReplayLatest()
        .observeOn(backgroundScheduler)
    private val isPyngReadyWithUUIDFlowable = pyngReadyPublisher
        .observeOn(backgroundScheduler)
    private val commandQueue: Queue<PyngCommand> = LinkedList()
    private val disposables = CompositeDisposable()

    init {
        observeResponsesAndOrphanedCommands()
        observeReadySignal(rpcReceiver)
    }

    private fun observeResponsesAndOrphanedCommands() {
        disposables.add(issuedPyngCommandsTracker.orphanedCommands()
            .observeOn(backgroundScheduler)
            .doOnNext(::onOrphanedCommand)
            .logErrorAndRetry()
            .subscribeEmpty())

        disposables.add(responseDispatcher.receivedResponseIds()
            .observeOn(backgroundScheduler)
            .doOnNext(::onCommandResponse)
            .logErrorAndRetry()
            .subscribeEmpty())
    }

    /**
     * There is no observeOn here, so onPyngReadyChange runs on whatever thread rpcReceiver emits
     * on. Equal consecutive signals are dropped.
     */
    private fun observeReadySignal(rpcReceiver: RpcReceiver) {
        disposables.add(rpcReceiver.isPyngReady()
            .distinctUntilChanged()
            .doOnNext(::onPyngReadyChange)
            .logErrorAndRetry()
            .subscribeEmpty())
    }

    /**
     * When not ready, the command is dropped and false is returned. Otherwise it is queued, and as
     * many queued commands are sent as there are free tokens.
     */
    @Synchronized override fun enqueueCommand(command: PyngCommand): Boolean {
        if (!isPyngReady) {
            Timber.w("Command not enqueued because the Pyng is not ready! $command")
            return false
        }
        commandsLogger.logEnqueuedCommand(command)
        commandQueue.add(command)
        drainQueue()
        return true
    }

    /**
     * Sends the raw JSON at once, bypassing the queue, the tokens, the tracker and the logger.
     * Unlike enqueueCommand, it is not synchronized.
     */
    override fun enqueueCommandDirect(jsonRpc: String): Boolean {
        if (!isPyngReady) {
            Timber.w("Command not enqueued because the Pyng is not ready! $jsonRpc")
            return false
        }
        actualCommandDispatcher.sendRPCToPyngDirect(jsonRpc)
        return true
    }

    /**
     * Sends at once even when the bucket is empty, which pushes the count below zero. Example:
     * capacity 2 with both tokens in use, dispatchCommand leaves -1. The next response refills to
     * 0 and sends nothing; the one after refills to 1 and lets one queued command go.
     */
    @Synchronized override fun dispatchCommand(command: PyngCommand) {
        pyngCommandsTokenBucket.forceConsumeToken()
        innerDispatchCommand(command)
    }

    override fun isPyngReady(): Flowable<Boolean> {
        return isPyngReadyFlowable
    }

    override fun isPyngReadyWithUUID(): Flowable<PyngReady> {
        return isPyngReadyWithUUIDFlowable
    }

    override fun getIsPyngReady(): Boolean {
        return pyngReadyPublisher.value!!.isReady
    }

    override fun dispose() {
        disposables.dispose()
    }

    /**
     * The orphan's token is returned first. Only queries are retried: sent at once if ready and a
     * token is free, otherwise queued, which drops them while not ready. Non-query orphans are
     * only logged.
     */
    @Synchronized private fun onOrphanedCommand(command: PyngCommand) {
        commandsLogger.logOrphanedCommand(command)
        pyngCommandsTokenBucket.refillToken()
        if (command.isQuery) {
            if (isPyngReady && pyngCommandsTokenBucket.consumeToken()) {
                innerDispatchCommand(command)
            } else {
                enqueueCommand(command)
            }
        }
    }

    /**
     * Each response id frees its tracker record and one token, and the queue then drains into the
     * freed slot.
     */
    @Synchronized private fun onCommandResponse(commandId: Int) {
        issuedPyngCommandsTracker.clearIssuedCommandRecord(commandId)
        pyngCommandsTokenBucket.refillToken()
        drainQueue()
    }

    /**
     * The field is set before publishing and draining, so drainQueue and enqueueCommand see the
     * new state.
     */
    @Synchronized private fun onPyngReadyChange(pyngReady: PyngReady) {
        isPyngReady = pyngReady.isReady
        pyngReadyPublisher.onNext(pyngReady)
        if (pyngReady.isReady) {
            drainQueue()
        } else {
            purgeSentCommands()
        }
    }

    /**
     * Everything in flight is forgotten: pending commands are discarded, not resent, and the
     * bucket returns to full capacity.
     */
    private fun purgeSentCommands() {
        commandQueue.clear()
        responseDispatcher.clear()
        pyngCommandsTokenBucket.resetTokenCount()
        issuedPyngCommandsTracker.clearAllRecords()
    }

    /**
     * Example: capacity 3, five queued commands, Pyng ready: three are sent and two wait for
     * responses. peek is tested before consumeToken, so an empty queue costs no token.
     */
    private fun drainQueue() {
        // Only called from synchronized members
        while(commandQueue.peek() != null && isPyngReady && pyngCommandsTokenBucket.consumeToken()) {
            innerDispatchCommand(commandQueue.poll())
        }
    }

    /**
     * Takes no token itself, so callers consume one first.
     */
    private fun innerDispatchCommand(command: PyngCommand) {
        commandsLogger.logDispatchedCommand(command)
        issuedPyngCommandsTracker.trackIssuedCommand(command)
        actualCommandDispatcher.sendRPCToPyng(command.jsonRpc)
    }
}
