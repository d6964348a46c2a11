/*
 * Marks one subsystem type as hidden for a given home by passing the home id and type on to
 * SubsystemSource.
 */
package com.gardatix.phoenix.hidesubsystemslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.source.SubsystemSource

import io.reactivex.Completable

class HideSubsystem(private val subsystemSource: SubsystemSource) :
    CommandUseCaseWithParam<HideSubsystemParam> {
    override fun invoke(param: HideSubsystemParam): Completable {
        // The source's Completable is returned as is, so its completion and errors reach the
        // caller unchanged.
        return subsystemSource.hideSubsystem(param.homeId, param.subsytemType)
    }
}
