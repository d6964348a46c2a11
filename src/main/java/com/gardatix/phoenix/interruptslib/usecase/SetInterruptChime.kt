/*
 * Assigns a new chime to an interrupt by passing the call straight to InterruptsSource, with no
 * API-version check, unlike the volume and by-name commands.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.interruptslib.source.InterruptsSource

import io.reactivex.Completable

class SetInterruptChime(private val interruptsSource: InterruptsSource) : CommandUseCaseWithParam<SetChimeParam> {

    override operator fun invoke(param: SetChimeParam): Completable =
            interruptsSource.setInterruptChime(param.interruptId, param.newChime)
}
