/*
 * Command use case that powers off the group whose id is the parameter, by forwarding it to the
 * command source.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class PowerOffGroup(private val source: MediaGroupCommandSource) : CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable = source.powerOff(param)
}
