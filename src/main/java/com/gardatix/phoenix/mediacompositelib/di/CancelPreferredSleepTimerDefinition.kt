/*
 * Builds a CancelPreferredSleepTimer for Koin from ExecutePreferredMediaAction,
 * CancelGroupSleepTimer and CancelRoomSleepTimer, resolved from the calling scope and passed
 * positionally in that order, group before room.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.CancelPreferredSleepTimer
import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediagrouplib.usecase.CancelGroupSleepTimer
import com.gardatix.phoenix.mediaroomlib.usecase.CancelRoomSleepTimer

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [CancelPreferredSleepTimer] for the Koin module in MediaCompositeLibModule.
 */
internal object CancelPreferredSleepTimerDefinition : Function2<Scope, DefinitionParameters, CancelPreferredSleepTimer> {
    /**
     * The parameters are ignored; every value comes from the scope, so each of the three types
     * must be registered in the same Koin graph.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CancelPreferredSleepTimer =
        CancelPreferredSleepTimer(
            scope.get<ExecutePreferredMediaAction>(),
            scope.get<CancelGroupSleepTimer>(),
            scope.get<CancelRoomSleepTimer>()
        )
}
