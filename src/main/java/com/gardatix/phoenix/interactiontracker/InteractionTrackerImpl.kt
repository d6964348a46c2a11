/*
 * Tracks which ids are under interaction, each with a type int, and publishes a copy of that map
 * after each change. A start records the id and disposes any pending end timer for it. An end
 * leaves the id in place and schedules a timer that later calls clear(id), which removes the id
 * and publishes. All map changes happen under one lock, and publishing happens after the lock is
 * released.
 */
package com.gardatix.phoenix.interactiontracker

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.extensions.isNull

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

const val INTERACTION_END_DELAY = 2000L

@Deprecated("Version 1 is now deprecated. Use InteractionTracker2 instead.")
class InteractionTrackerImpl constructor(
        private val backgroundScheduler: Scheduler,
        private val delay: Long
) : InteractionTracker {

    private val lock = Any()

    /**
     * Maps an id to its end type and pending timer; an entry exists only while an end timer waits
     * to run.
     */
    private val idToTimer = mutableMapOf<Int, Pair<Int, Disposable>>()
    private val idsUnderInteraction = mutableMapOf<Int, Int>()

    private val loadsUnderInteractionPublisher = PublishProcessor.create<Map<Int, Int>>()
    /**
     * startWith seeds the stream with the empty map from construction; distinctUntilChanged
     * compares maps by equality, so a publish that changes nothing, like clear on an unknown id,
     * is not emitted again.
     */
    private val loadsUnderInteraction =
            loadsUnderInteractionPublisher
                    .startWith(HashMap(idsUnderInteraction))
                    .distinctUntilChanged()
                    .shareReplayLatest()
                    .observeOn(backgroundScheduler)

    override fun interactionIds(): Flowable<Map<Int, Int>> {
        return loadsUnderInteraction
    }

    override fun interactionStart(id: Int, type: Int) {
        atomicExecuteAndPublish {
            synchronizedInteractionStart(id, type)
        }
    }

    override fun interactionEnd(id: Int, type: Int) {
        // Nothing is published here, because ending only schedules a timer and idsUnderInteraction
        // stays unchanged until clear(id) runs.
        synchronized(lock) {
            synchronizedInteractionEnd(id, type)
        }
    }

    override fun pulseInteraction(id: Int, type: Int) {
        atomicExecuteAndPublish {
            // Both steps run under one lock, so a repeated pulse disposes the old timer and starts
            // a new one, restarting the delay.
            synchronizedInteractionStart(id, type)
            synchronizedInteractionEnd(id, type)
        }
    }

    override fun clear(id: Int) {
        atomicExecuteAndPublish {
            idToTimer.remove(id)?.second?.dispose()
            idsUnderInteraction.remove(id)
        }
    }

    override fun clear() {
        atomicExecuteAndPublish {
            idToTimer.values.asSequence().map { it.second }.forEach { it.dispose() }
            idToTimer.clear()
            idsUnderInteraction.clear()
        }
    }

    private inline fun atomicExecuteAndPublish(action: () -> Unit) {
        // The copy is taken inside the lock so the snapshot matches the state right after action,
        // even if another thread changes it before onNext.
        val data = synchronized(lock) {
            action()
            HashMap(idsUnderInteraction)
        }
        loadsUnderInteractionPublisher.onNext(data)
    }

    private fun synchronizedInteractionStart(id: Int, type: Int) {
        idToTimer.remove(id)?.second?.dispose()
        idsUnderInteraction[id] = type
    }

    // Schedules clearing of the id after the delay, unless a timer is already pending for it.
    private fun synchronizedInteractionEnd(id: Int, type: Int) {
        // An end for an id that is already waiting does not extend its timer, and an end for an id
        // that never started is ignored.
        if (idToTimer[id].isNull() && idsUnderInteraction.containsKey(id)) {
            val disposable = Completable
                    .timer(delay, TimeUnit.MILLISECONDS, backgroundScheduler)
                    .subscribe(
                            { clear(id) },
                            { t -> t.printStackTrace() }
                    )

            // With delay 2000, an end at t=0 removes the id at about t=2000, unless a start comes
            // first and disposes this timer.
            idToTimer[id] = Pair(type, disposable)
        }
    }
}
