/*
 * Command use case that sets a group's sleep timer. Params pairs the group id with the timer
 * value, both forwarded unchanged.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class SetGroupSleepTimer(private val source: MediaGroupCommandSource) :
    CommandUseCaseWithParam<SetGroupSleepTimer.Params> {

    class Params(val groupId: Int, val value: Int)

    override fun invoke(param: Params): Completable = source.setSleepTimer(param.groupId, param.value)
}
