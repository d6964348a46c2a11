/*
 * Builds a Mute for Koin from ExecutePreferredMediaAction, MuteRoom and MuteGroup, all resolved
 * from the calling scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.Mute
import com.gardatix.phoenix.mediagrouplib.usecase.MuteGroup
import com.gardatix.phoenix.mediaroomlib.usecase.MuteRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [Mute] for the Koin module in MediaCompositeLibModule.
 */
internal object MuteDefinition : Function2<Scope, DefinitionParameters, Mute> {
    /**
     * Room comes before group here, unlike the volume and sleep-timer definitions, so the
     * arguments follow Mute's own parameter order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Mute =
        Mute(
            scope.get<ExecutePreferredMediaAction>(),
            scope.get<MuteRoom>(),
            scope.get<MuteGroup>()
        )
}
