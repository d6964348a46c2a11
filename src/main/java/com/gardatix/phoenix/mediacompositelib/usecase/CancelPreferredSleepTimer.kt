/*
 * Cancels a sleep timer on the preferred target of a MediaId. The group and room cancel use cases
 * are handed to ExecutePreferredMediaAction as factories, which picks one from the MediaId and the
 * room's group lookup.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.CancelGroupSleepTimer
import com.gardatix.phoenix.mediaroomlib.usecase.CancelRoomSleepTimer

import io.reactivex.Completable

class CancelPreferredSleepTimer(
    private val executePreferredMediaAction: ExecutePreferredMediaAction,
    private val cancelGroupSleepTimer: CancelGroupSleepTimer,
    private val cancelRoomSleepTimer: CancelRoomSleepTimer
) : CommandUseCaseWithParam<MediaId> {

    /**
     * The invoke method references fit the (Int) -> Completable factory shape, so the chosen id is
     * passed straight in.
     */
    override fun invoke(param: MediaId): Completable =
        executePreferredMediaAction(
            ExecutePreferredMediaAction.Param(
                param,
                cancelGroupSleepTimer::invoke,
                cancelRoomSleepTimer::invoke
            )
        )
}
