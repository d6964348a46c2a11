/*
 * Command use case that cancels the sleep timer of the group whose id is the parameter, forwarding
 * it to the command source.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class CancelGroupSleepTimer(private val source: MediaGroupCommandSource) :
    CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable = source.cancelSleepTimer(param)
}
