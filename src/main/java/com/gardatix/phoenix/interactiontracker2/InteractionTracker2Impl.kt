package com.gardatix.phoenix.interactiontracker2

import com.gardatix.phoenix.core.extension.shareReplayLatest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

class InteractionTracker2Impl<T>(
    private val backgroundScheduler: Scheduler,
    private val delay: Long
) : InteractionTracker2<T> {

    private val lock = Any()

    private val idsUnderInteraction = mutableSetOf<T>()

    private val idToTimer = mutableMapOf<T, Disposable>()

    private val loadsUnderInteractionPublisher = PublishProcessor.create<Set<T>>()

    /**
     * Seeded with the set as it is at construction, which is empty. Sets are compared by equality,
     * so a snapshot equal to the last one is not emitted again.
     */
    private val loadsUnderInteraction = loadsUnderInteractionPublisher.startWith(idsUnderInteraction.toSet())
        .distinctUntilChanged()
        .shareReplayLatest()
        .observeOn(backgroundScheduler)

    override fun interactionIds(): Flowable<Set<T>> = loadsUnderInteraction

    override fun interactionStart(id: T) {
        atomicExecuteAndPublish {
            synchronizedInteractionStart(id)
        }
    }

    override fun interactionEnd(id: T) {
        synchronized(lock) {
            // Does not publish: the ID stays in the emitted set until the delayed clear(id)
            // removes it and publishes.
            synchronizedInteractionEnd(id)
        }
    }

    override fun pulseInteraction(id: T) {
        atomicExecuteAndPublish {
            synchronizedInteractionStart(id)
            synchronizedInteractionEnd(id)
        }
    }

    override fun clear(id: T) {
        atomicExecuteAndPublish {
            idToTimer.remove(id)?.dispose()
            idsUnderInteraction.remove(id)
        }
    }

    override fun clear() {
        atomicExecuteAndPublish {
            idToTimer.values.forEach { it.dispose() }
            idToTimer.clear()
            idsUnderInteraction.clear()
        }
    }

    // runs the action under the lock, then publishes a snapshot of the ids taken under the same lock
    private inline fun atomicExecuteAndPublish(action: () -> Unit) {
        val snapshot = synchronized(lock) {
            action()
            idsUnderInteraction.toSet()
        }
        loadsUnderInteractionPublisher.onNext(snapshot)
    }

    private fun synchronizedInteractionStart(id: T) {
        // Cancelling a pending timer keeps a restarted interaction from being cleared by its
        // earlier end.
        idToTimer.remove(id)?.dispose()
        idsUnderInteraction.add(id)
    }

    // assumes lock is acquired
    private fun synchronizedInteractionEnd(id: T) {
        // when an interaction ends, the timer should be removed by clear because it is complete. If that timer is
        // not present, then the timer has not yet started or it was cleared by an intermediate interaction.
        if (idToTimer[id] == null && idsUnderInteraction.contains(id)) {
            // Ending an unknown ID, or ending again while a timer is pending, schedules nothing,
            // so repeated ends never extend the delay.
            val disposable = Completable.timer(delay, TimeUnit.MILLISECONDS, backgroundScheduler)
                .subscribe({ clear(id) }, Throwable::printStackTrace)
            idToTimer[id] = disposable
        }
    }

}
