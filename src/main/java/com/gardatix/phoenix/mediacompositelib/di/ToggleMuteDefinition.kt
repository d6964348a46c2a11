/*
 * Builds a ToggleMute for Koin from ExecutePreferredMediaAction, ToggleMuteRoom and
 * ToggleMuteGroup, resolved from the calling scope and passed positionally in that order.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.ToggleMute
import com.gardatix.phoenix.mediagrouplib.usecase.ToggleMuteGroup
import com.gardatix.phoenix.mediaroomlib.usecase.ToggleMuteRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [ToggleMute] for the Koin module in MediaCompositeLibModule.
 */
internal object ToggleMuteDefinition : Function2<Scope, DefinitionParameters, ToggleMute> {
    /**
     * As with Mute, room comes before group here, matching ToggleMute's parameter order; the
     * parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ToggleMute =
        ToggleMute(
            scope.get<ExecutePreferredMediaAction>(),
            scope.get<ToggleMuteRoom>(),
            scope.get<ToggleMuteGroup>()
        )
}
