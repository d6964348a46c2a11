/*
 * Toggles mute on a media target by giving ExecutePreferredMediaAction the media id and the invoke
 * functions of the group and room toggle use cases.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.ToggleMuteGroup
import com.gardatix.phoenix.mediaroomlib.usecase.ToggleMuteRoom

import io.reactivex.Completable

class ToggleMute(
    private val executePreferredMediaAction: ExecutePreferredMediaAction,
    private val toggleMuteRoom: ToggleMuteRoom,
    private val toggleMuteGroup: ToggleMuteGroup
) : CommandUseCaseWithParam<MediaId> {

    /**
     * Param takes the group reference before the room one, the reverse of the constructor's order.
     */
    override fun invoke(param: MediaId): Completable {
        return executePreferredMediaAction(
            ExecutePreferredMediaAction.Param(
                param,
                toggleMuteGroup::invoke,
                toggleMuteRoom::invoke
            )
        )
    }
}
