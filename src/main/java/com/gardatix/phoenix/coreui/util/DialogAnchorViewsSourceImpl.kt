/*
 * Keeps a map from parent view id to one anchor coordinate pair, and republishes a copy of the
 * whole map each time it changes. The set and clear methods lock the map, change it and push a
 * fresh snapshot to a BehaviorProcessor. Each query reads one id's coordinate from every snapshot
 * on the background scheduler.
 */
package com.gardatix.phoenix.coreui.util

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.BehaviorProcessor

internal class DialogAnchorViewsSourceImpl(
    private val backgroundScheduler: Scheduler

) : DialogAnchorViewsSource {

    private val dialogAnchorViewMap: MutableMap<Int, Pair<Int, Int>> = mutableMapOf()

    private val emptyCoordinate: Pair<Int, Int> = Pair(0, 0)

    /**
     * Seeded with an empty snapshot, so a new query subscriber at once gets (0, 0) for its id;
     * toMap() copies keep later edits out of snapshots already emitted.
     */
    private val dialogAnchorViewCoordinatePublisher: BehaviorProcessor<Map<Int, Pair<Int, Int>>> =
            BehaviorProcessor.createDefault(dialogAnchorViewMap.toMap())

    override fun setDialogAnchorViewCoordinate(parentViewId: Int, coordinate: Pair<Int, Int>) {
        synchronized(dialogAnchorViewMap) {
            dialogAnchorViewMap[parentViewId] = coordinate
            dialogAnchorViewCoordinatePublisher.onNext(dialogAnchorViewMap.toMap())
        }
    }

    /**
     * distinctUntilChanged means a change to another id's entry emits nothing here, and clearing
     * an id emits (0, 0) unless that was already the last value.
     */
    override fun queryDialogAnchorViewCoordinate(parentViewId: Int): Flowable<Pair<Int, Int>> {
        return dialogAnchorViewCoordinatePublisher
                .observeOn(backgroundScheduler)
                .map { dialogAnchorViewMap -> dialogAnchorViewMap[parentViewId] ?: emptyCoordinate() }
                .distinctUntilChanged()
    }

    override fun clearDialogAnchorView(parentViewId: Int) {
        synchronized(dialogAnchorViewMap) {
            dialogAnchorViewMap.keys.removeAll { it == parentViewId }
            dialogAnchorViewCoordinatePublisher.onNext(dialogAnchorViewMap.toMap())
        }
    }

    override fun emptyCoordinate(): Pair<Int, Int> = emptyCoordinate
}
