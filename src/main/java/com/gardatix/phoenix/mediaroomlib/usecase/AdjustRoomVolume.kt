package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource

import io.reactivex.Completable

/**
 * A command use case that forwards an AdjustVolume instruction to the audio system running the provided media room.
 * Returns a Completable that executes the provided command when subscribed to.
 * The param[Params.roomId] indicates the room to control.
 * The param[Params.adjustmentType] indicates the direction to assign to the volume adjustment.
 */
class AdjustRoomVolume(private val source: MediaRoomCommandSource)
    : CommandUseCaseWithParam<AdjustRoomVolume.Params> {

    /**
     * adjustmentType is forwarded as a raw Int with no range check here.
     */
    override operator fun invoke(param: Params): Completable =
            source.adjustVolume(param.roomId, param.adjustmentType)

    /**
     * Params is a plain class, not a data class, so two Params with equal fields are not equal.
     */
    class Params(val roomId: Int, val adjustmentType: Int)
}
