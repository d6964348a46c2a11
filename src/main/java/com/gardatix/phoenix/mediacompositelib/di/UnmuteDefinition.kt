/*
 * Builds an Unmute for Koin from ExecutePreferredMediaAction, UnmuteRoom and UnmuteGroup, resolved
 * from the calling scope and passed positionally in that order.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.Unmute
import com.gardatix.phoenix.mediagrouplib.usecase.UnmuteGroup
import com.gardatix.phoenix.mediaroomlib.usecase.UnmuteRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [Unmute] for the Koin module in MediaCompositeLibModule.
 */
internal object UnmuteDefinition : Function2<Scope, DefinitionParameters, Unmute> {
    /**
     * Room comes before group here, as with Mute and ToggleMute; the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Unmute =
        Unmute(
            scope.get<ExecutePreferredMediaAction>(),
            scope.get<UnmuteRoom>(),
            scope.get<UnmuteGroup>()
        )
}
