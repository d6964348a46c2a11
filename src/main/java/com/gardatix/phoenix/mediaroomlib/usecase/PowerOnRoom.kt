package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource

import io.reactivex.Completable

/**
 * A command use case that forwards a PowerOn instruction to the audio system running the provided media room.
 * Returns a Completable that executes the provided command when subscribed to.
 * The param[Int] indicates the room to control.
 */
class PowerOnRoom(private val source: MediaRoomCommandSource) : CommandUseCaseWithParam<Int> {

    /**
     * The param is forwarded unchanged, with no check that the room exists or is already on.
     */
    override operator fun invoke(param: Int): Completable =
            source.powerOn(param)

}
