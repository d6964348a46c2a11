/*
 * Mutes the media named by a MediaId by passing the id with the group and room mute actions to
 * ExecutePreferredMediaAction, returning its Completable.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.MuteGroup
import com.gardatix.phoenix.mediaroomlib.usecase.MuteRoom

import io.reactivex.Completable

class Mute(
        private val executePreferredMediaAction: ExecutePreferredMediaAction,
        private val muteRoom: MuteRoom,
        private val muteGroup: MuteGroup) : CommandUseCaseWithParam<MediaId> {

    /**
     * Group action goes before room action, the same order PowerOff uses.
     */
    override fun invoke(param: MediaId): Completable = executePreferredMediaAction(ExecutePreferredMediaAction.Param(param, muteGroup::invoke, muteRoom::invoke))

}
