/*
 * Slides the volume of a media target by passing the media id to ExecutePreferredMediaAction with
 * two callbacks, group first and room second, that each build a slide command from the same target
 * value and slide type.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.SlideGroupVolume
import com.gardatix.phoenix.mediaroomlib.usecase.SlideRoomVolume

import io.reactivex.Completable

class SlideVolume(
    private val executePreferredMediaAction: ExecutePreferredMediaAction,
    private val slideGroupVolume: SlideGroupVolume,
    private val slideRoomVolume: SlideRoomVolume
) : CommandUseCaseWithParam<SlideVolume.Params> {

    /**
     * Each lambda gets its argument from ExecutePreferredMediaAction, not from param; only
     * slideToValue and slideType come from param.
     */
    override fun invoke(param: Params): Completable {
        return executePreferredMediaAction(
            ExecutePreferredMediaAction.Param(
                param.mediaId,
                { slideGroupVolume(SlideGroupVolume.Params(it, param.slideToValue, param.slideType)) },
                { slideRoomVolume(SlideRoomVolume.Params(it, param.slideToValue, param.slideType)) }
            )
        )
    }

    class Params(
        val mediaId: MediaId,
        val slideToValue: Int,
        val slideType: VolumeSlideType
    )

}
