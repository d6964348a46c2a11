package com.gardatix.phoenix.interactiontracker2

import io.reactivex.Flowable

interface InteractionTracker2<T> {
    /**
     * Emits the full set of IDs under interaction on each change, not just the ID that changed.
     */
    fun interactionIds(): Flowable<Set<T>>

    fun interactionStart(id: T)

    fun interactionEnd(id: T)

    /**
     * Starts and ends an interaction in a single step, publishing the resulting state once.
     */
    fun pulseInteraction(id: T)

    /**
     * Remove all state for an ID from the tracker. In general, nothing should need to call this externally,
     * but it gets called on a timer after an interaction ends.
     */
    fun clear(id: T)

    fun clear()
}
