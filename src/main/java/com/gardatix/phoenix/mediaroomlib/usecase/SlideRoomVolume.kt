/*
 * Requests a volume slide for a room by forwarding the target value and slide type to
 * MediaRoomCommandSource, returning its Completable.
 */
package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import io.reactivex.Completable

class SlideRoomVolume(
        private val source: MediaRoomCommandSource
) : CommandUseCaseWithParam<SlideRoomVolume.Params> {

    override operator fun invoke(param: Params): Completable {
        return source.slideVolume(param.roomId, param.slideToValue, param.slideType)
    }

    /**
     * Groups the three arguments into the single parameter the use case takes; slideToValue is
     * passed on without any range check.
     */
    class Params(val roomId: Int, val slideToValue: Int, val slideType: VolumeSlideType)
}
