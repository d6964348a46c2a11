package com.gardatix.phoenix.interactiontracker

import io.reactivex.Flowable

/**
 * Keeps track of ids under interaction. When an interaction starts it should be reported via [interactionStart].
 * When the interaction ends [interactionEnd] should be called.
 *
 * [interactionIds] may be subscribed to get the ids under interaction. This is done via [Flowable]. For subscriber all
 * ids are sent in one batch.
 */
@Deprecated("Version 1 is now deprecated. Use InteractionTracker2 instead.")
interface InteractionTracker {
    /**
     * Clears data for one id, cancelling its pending end timer, and emits the updated set of ids under interaction.
     */
    fun clear(id: Int)

    /**
     * Notify that interaction with [id] started. [type] is stored together with the id.
     */
    fun interactionStart(id: Int, type: Int = -1)

    /**
     * Notifies that interaction with [id] stopped.
     * The interaction is not stopped immediately, but after the tracker's delay.
     * After this period data for id will be cleared automatically.
     */
    fun interactionEnd(id: Int, type: Int = -1)

    /**
     * Sends one event of interaction. Same as [interactionStart], and [interactionEnd].
     */
    fun pulseInteraction(id: Int, type: Int = -1)

    /**
     * @return distinct [Flowable] of [Map] of ids under interaction to their types.
     * These may be ids whose interaction ended recently (within the tracker's delay)
     * or was started with [interactionStart] and was not stopped with [interactionEnd].
     */
    fun interactionIds(): Flowable<Map<Int, Int>>

    /**
     * Clears all data, cancelling pending end timers, and emits the empty set of ids under interaction.
     */
    fun clear()
}
