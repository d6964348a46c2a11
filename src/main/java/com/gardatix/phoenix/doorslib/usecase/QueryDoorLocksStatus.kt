/*
 * Turns the stream of doors with state into one localized status text about the online locks. The
 * mapping is built once in doorLocksStatus at construction, and every invoke call returns that
 * same Flowable.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources
import io.reactivex.Flowable

class QueryDoorLocksStatus(
    queryDoorsWithState: QueryDoorsWithState,
    private val doorsLibResources: DoorsLibResources
) : QueryUseCase<String> {

    /**
     * Doors that are not online are dropped first, so they never count in any case below.
     */
    private val doorLocksStatus: Flowable<String> = queryDoorsWithState()
        .map { doors ->
            val onlineLocks = doors.filter { it.doorState.isOnline() }
            if (onlineLocks.isEmpty()) {
                // No online doors gives an empty status text.
                return@map ""
            }
            if (onlineLocks.size == 1) {
                val door = onlineLocks.first()
                // One online door is reported locked only when closed, so any other state reads as
                // unlocked.
                return@map if (door.doorState.isClosed()) {
                    doorsLibResources.doorLocked(door.door.name)
                } else {
                    doorsLibResources.doorUnlocked(door.door.name)
                }
            }
            if (onlineLocks.hasItemsAndAll { it.doorState.isClosed() }) {
                return@map doorsLibResources.allDoorsAreLocked()
            }
            val unlockedDoors = onlineLocks.filter { it.doorState.isOpen() }
            // Only doors reported open count as unlocked: with three online doors of which two are
            // open, the result is multipleDoorsUnlocked(2).
            if (onlineLocks.size == unlockedDoors.size) {
                return@map doorsLibResources.allDoorsAreUnlocked()
            }
            if (unlockedDoors.size == 1) {
                return@map doorsLibResources.doorUnlocked(unlockedDoors.first().door.name)
            }
            doorsLibResources.multipleDoorsUnlocked(unlockedDoors.size)
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    override operator fun invoke(): Flowable<String> = doorLocksStatus

}
