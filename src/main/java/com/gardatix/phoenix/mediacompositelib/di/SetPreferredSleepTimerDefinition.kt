/*
 * Builds a SetPreferredSleepTimer for Koin from ExecutePreferredMediaAction, SetGroupSleepTimer
 * and SetRoomSleepTimer, resolved from the calling scope and passed positionally, group before
 * room.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.SetPreferredSleepTimer
import com.gardatix.phoenix.mediagrouplib.usecase.SetGroupSleepTimer
import com.gardatix.phoenix.mediaroomlib.usecase.SetRoomSleepTimer

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [SetPreferredSleepTimer] for the Koin module in MediaCompositeLibModule.
 */
internal object SetPreferredSleepTimerDefinition : Function2<Scope, DefinitionParameters, SetPreferredSleepTimer> {
    /**
     * Any timer value is not taken from the parameters, which are ignored here, so it must reach
     * SetPreferredSleepTimer some other way than injection.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetPreferredSleepTimer =
        SetPreferredSleepTimer(
            scope.get<ExecutePreferredMediaAction>(),
            scope.get<SetGroupSleepTimer>(),
            scope.get<SetRoomSleepTimer>()
        )
}
