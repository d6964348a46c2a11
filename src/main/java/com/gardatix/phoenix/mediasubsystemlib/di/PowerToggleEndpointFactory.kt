/*
 * Builds a PowerToggleEndpoint for Koin by resolving a MediaSubsystemSource from the given scope.
 * The definition parameters are ignored, so values passed at injection time have no effect.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerToggleEndpoint
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PowerToggleEndpointFactory : (Scope, DefinitionParameters) -> PowerToggleEndpoint {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PowerToggleEndpoint =
        PowerToggleEndpoint(
            scope.get<MediaSubsystemSource>()
        )
}
