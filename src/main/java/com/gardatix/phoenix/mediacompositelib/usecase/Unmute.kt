/*
 * Unmutes a media target by passing its id and the invoke functions of the group and room unmute
 * use cases to ExecutePreferredMediaAction.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.UnmuteGroup
import com.gardatix.phoenix.mediaroomlib.usecase.UnmuteRoom

import io.reactivex.Completable

class Unmute(
    private val executePreferredMediaAction: ExecutePreferredMediaAction,
    private val unmuteRoom: UnmuteRoom,
    private val unmuteGroup: UnmuteGroup
) : CommandUseCaseWithParam<MediaId> {

    /**
     * Bound references forward the argument from ExecutePreferredMediaAction directly, since
     * unmuting needs no extra value.
     */
    override fun invoke(param: MediaId): Completable {
        return executePreferredMediaAction(
            ExecutePreferredMediaAction.Param(
                param,
                unmuteGroup::invoke,
                unmuteRoom::invoke
            )
        )
    }
}
