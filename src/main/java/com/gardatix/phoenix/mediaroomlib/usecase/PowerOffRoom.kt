package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource

import io.reactivex.Completable

/**
 * A command use case that forwards a PowerOff instruction to the audio system running the provided media room.
 * Returns a Completable that executes the provided command when subscribed to.
 * The param[Int] indicates the room to control.
 */
class PowerOffRoom(private val source: MediaRoomCommandSource) : CommandUseCaseWithParam<Int> {

    /**
     * Affects only the given room, while PowerOffAllRooms covers every room. The id is not
     * validated here.
     */
    override operator fun invoke(param: Int): Completable =
            source.powerOff(param)
}
