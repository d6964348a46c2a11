/*
 * Forwards a home id and subsystem type to the source's unhideSubsystem, the counterpart of the
 * call HideSubsystem makes.
 */
package com.gardatix.phoenix.hidesubsystemslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.source.SubsystemSource

import io.reactivex.Completable

class UnhideSubsystem(private val subsystemSource: SubsystemSource) :
    CommandUseCaseWithParam<UnhideSubsystemParam> {
    override fun invoke(param: UnhideSubsystemParam): Completable {
        // The source's Completable is returned directly, so its errors reach the subscriber
        // unchanged.
        return subsystemSource.unhideSubsystem(param.homeId, param.subsystemType)
    }
}
