/*
 * Counts free command slots, starting at capacity. Every change is pushed into
 * tokenCountProcessor, from which isTokenBucketFull works out whether all tokens are back. Methods
 * that change the count are synchronized, so the count and the published value move together.
 */
package com.gardatix.phoenix.crestronwrapper.command.scheduler

import com.gardatix.phoenix.core.extension.shareReplayLatest
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.BehaviorProcessor

class PyngCommandsTokenBucketImpl(
    private val capacity: Int,
    backgroundScheduler: Scheduler
) : PyngCommandsTokenBucket {

    private var tokenCount = capacity
    private val tokenCountProcessor = BehaviorProcessor.createDefault(capacity)

    /**
     * Emits only changes in fullness, on backgroundScheduler. Example: with capacity 3, counts 3,
     * 2, 1, 2, 3 give true, false, true.
     */
    private val isTokenBucketFull = tokenCountProcessor
        .map { it == capacity }
        .observeOn(backgroundScheduler)
        .distinctUntilChanged()
        .shareReplayLatest()

    @Synchronized
    override fun consumeToken(): Boolean {
        // At zero or below, nothing changes or is published, and the caller gets false.
        if (tokenCount > 0) {
            tokenCount -= 1
            publishTokenCount()
            return true
        }
        return false
    }

    // Consumes a token even when none is left, and publishes the new count.
    @Synchronized
    override fun forceConsumeToken() {
        tokenCount -= 1
        publishTokenCount()
    }

    @Synchronized override fun refillToken() {
        // Refills at or above capacity are ignored, so extra refills never raise the count past
        // it.
        if (tokenCount >= capacity) return
        tokenCount += 1
        publishTokenCount()
    }

    @Synchronized override fun resetTokenCount() {
        tokenCount = capacity
        publishTokenCount()
    }

    override fun isTokenBucketFull(): Flowable<Boolean> {
        return isTokenBucketFull
    }

    private fun publishTokenCount() {
        tokenCountProcessor.onNext(tokenCount)
    }
}
