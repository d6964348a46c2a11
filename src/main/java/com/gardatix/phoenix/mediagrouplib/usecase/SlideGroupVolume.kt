/*
 * Forwards a volume slide for one media group to the command source unchanged and returns the
 * source's Completable.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class SlideGroupVolume(
    private val source: MediaGroupCommandSource
) : CommandUseCaseWithParam<SlideGroupVolume.Params> {

    /**
     * Bundles the three values because the use-case interface takes one parameter type.
     */
    class Params(
        val groupId: Int,
        val slideToValue: Int,
        val slideType: VolumeSlideType
    )

    override fun invoke(param: Params): Completable {
        return source.slideVolume(param.groupId, param.slideToValue, param.slideType)
    }
}
