package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource

import io.reactivex.Completable

/**
 * A command use case that forwards a CancelSleepTimer instruction to the audio system running the provided media room.
 * Returns a Completable that executes the provided command when subscribed to.
 * The param[Int] indicates the room to control.
 */
class CancelRoomSleepTimer(private val source: MediaRoomCommandSource) : CommandUseCaseWithParam<Int> {

    /**
     * The param is the room id, passed unchanged. Nothing here checks that a timer is running or
     * that the room exists.
     */
    override operator fun invoke(param: Int): Completable =
            source.cancelSleepTimer(param)

}
