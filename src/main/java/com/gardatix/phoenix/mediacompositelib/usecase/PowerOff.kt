/*
 * Powers off the media named by a MediaId by passing the id with the group and room power-off
 * actions to ExecutePreferredMediaAction, returning its Completable.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.PowerOffGroup
import com.gardatix.phoenix.mediaroomlib.usecase.PowerOffRoom

import io.reactivex.Completable

class PowerOff(
        private val executePreferredMediaAction: ExecutePreferredMediaAction,
        private val powerOffRoom: PowerOffRoom,
        private val powerOffGroup: PowerOffGroup) : CommandUseCaseWithParam<MediaId> {

    /**
     * Group reference comes first and room reference second in Param, matching Mute.
     */
    override fun invoke(param: MediaId): Completable = executePreferredMediaAction(ExecutePreferredMediaAction.Param(param, powerOffGroup::invoke, powerOffRoom::invoke))

}
