/*
 * Emits whether one subsystem type is hidden in whichever home is currently active, and
 * re-evaluates whenever the active home or that home's hidden set emits.
 */
package com.gardatix.phoenix.hidesubsystemslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.source.SubsystemSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome

import io.reactivex.Flowable

class QueryIsSubsystemHidden(private val subsystemSource: SubsystemSource, private val queryActiveHome: QueryActiveHome) : QueryUseCaseWithParam<QueryIsSubsystemHiddenParam, Boolean> {
    override fun invoke(param: QueryIsSubsystemHiddenParam): Flowable<Boolean> {
        // switchMap drops the previous home's hidden stream when the active home changes, so
        // answers never come from a stale home. The distinctUntilChanged below also suppresses
        // repeats: switching between two homes that both hide the type emits true only once.
        return queryActiveHome.invoke().switchMap {
            subsystemSource.hiddenSubsystems(it.id).map {
                it.contains(param.subsystemType)
            }
        }.distinctUntilChanged()
    }
}
