/*
 * Passes a room's sleep timer value through to MediaRoomCommandSource and returns the resulting
 * Completable.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import io.reactivex.Completable

class SetRoomSleepTimer(
        private val source: MediaRoomCommandSource
) : CommandUseCaseWithParam<SetRoomSleepTimer.Params> {

    override operator fun invoke(param: Params): Completable {
        return source.setSleepTimer(param.roomId, param.value)
    }

    /**
     * No range check is made here; value reaches setSleepTimer exactly as given.
     */
    class Params(val roomId: Int, val value: Int)
}
