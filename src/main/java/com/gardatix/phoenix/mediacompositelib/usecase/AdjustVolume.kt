/*
 * Adjusts volume on whichever target a MediaId resolves to, a group or a room. Two factories are
 * built that capture the adjustment value. ExecutePreferredMediaAction then decides which one to
 * call and with which id.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.AdjustmentType
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.AdjustGroupVolume
import com.gardatix.phoenix.mediaroomlib.usecase.AdjustRoomVolume

import io.reactivex.Completable

class AdjustVolume(
    private val executePreferredMediaAction: ExecutePreferredMediaAction,
    private val adjustGroupVolume: AdjustGroupVolume,
    private val adjustRoomVolume: AdjustRoomVolume
) : CommandUseCaseWithParam<AdjustVolume.Params> {

    class Params(val mediaId: MediaId, val adjustmentType: AdjustmentType)

    override fun invoke(param: AdjustVolume.Params): Completable {
        /**
         * The lambdas only run once ExecutePreferredMediaAction picks a branch, and both reuse the
         * same adjustment value.
         */
        val groupFactory: (Int) -> Completable = { adjustGroupVolume(AdjustGroupVolume.Params(it, param.adjustmentType.value)) }
        val roomFactory: (Int) -> Completable = { adjustRoomVolume(AdjustRoomVolume.Params(it, param.adjustmentType.value)) }

        /**
         * Exactly one factory is used per call, chosen by how the MediaId resolves.
         */
        return executePreferredMediaAction(ExecutePreferredMediaAction.Param(param.mediaId, groupFactory, roomFactory))
    }
}
