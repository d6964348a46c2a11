/*
 * Emits true when touch-to-wake is disabled, occupancy is reported, and the panel is in standby or
 * the screensaver. False results are filtered out, so the stream carries only true.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsOccupied
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsTouchToWakeEnabled

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryOccupancyBasedExit(
    private val queryIsTouchToWakeEnabled: QueryIsTouchToWakeEnabled,
    private val queryIsOccupied: QueryIsOccupied,
    private val queryInStandbyOrScreensaver: QueryInStandbyOrScreensaver
) : QueryUseCase<Boolean> {

    override fun invoke(): Flowable<Boolean> {
        // Nothing emits until each of the three sources has given a value; for example,
        // touchToWake false, occupied true and inStandby true yields true.
        return Flowable.combineLatest(
            queryIsTouchToWakeEnabled(),
            queryIsOccupied(),
            queryInStandbyOrScreensaver(),
            Function3 { touchToWake: Boolean, occupied: Boolean, inStandby: Boolean ->
                (!touchToWake && occupied) && inStandby
            }
        ).filter { it }
    }
}
