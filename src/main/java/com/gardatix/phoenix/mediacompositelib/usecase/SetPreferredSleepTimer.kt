/*
 * Sets a sleep timer on a media target by giving ExecutePreferredMediaAction the media id and two
 * callbacks, group first and room second, each building its command with the same value.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.SetGroupSleepTimer
import com.gardatix.phoenix.mediaroomlib.usecase.SetRoomSleepTimer

import io.reactivex.Completable

class SetPreferredSleepTimer(
    private val executePreferredMediaAction: ExecutePreferredMediaAction,
    private val setGroupSleepTimer: SetGroupSleepTimer,
    private val setRoomSleepTimer: SetRoomSleepTimer
) : CommandUseCaseWithParam<SetPreferredSleepTimer.Params> {

    /**
     * Each lambda runs only if ExecutePreferredMediaAction invokes it, and the Completable it
     * returns is passed back as is.
     */
    override fun invoke(param: Params): Completable {
        return executePreferredMediaAction(
            ExecutePreferredMediaAction.Param(
                param.mediaId,
                { setGroupSleepTimer(SetGroupSleepTimer.Params(it, param.value)) },
                { setRoomSleepTimer(SetRoomSleepTimer.Params(it, param.value)) }
            )
        )
    }

    class Params(val mediaId: MediaId, val value: Int)
}
