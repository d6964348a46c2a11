/*
 * Command use case that adjusts one group's volume. Params carries the group id and an integer
 * adjustment type, both forwarded unchanged to the command source.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class AdjustGroupVolume(private val source: MediaGroupCommandSource) :
    CommandUseCaseWithParam<AdjustGroupVolume.Params> {

    class Params(val groupId: Int, val adjustmentType: Int)

    override fun invoke(param: Params): Completable = source.adjustVolume(
        param.groupId,
        param.adjustmentType
    )
}
