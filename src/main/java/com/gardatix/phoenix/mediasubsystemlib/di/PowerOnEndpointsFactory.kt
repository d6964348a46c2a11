/*
 * Builds a PowerOnEndpoints for Koin by resolving a MediaSubsystemSource from the scope. The
 * definition parameters are ignored, so values passed at injection time have no effect.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerOnEndpoints
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PowerOnEndpointsFactory : (Scope, DefinitionParameters) -> PowerOnEndpoints {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PowerOnEndpoints =
        PowerOnEndpoints(
            scope.get<MediaSubsystemSource>()
        )
}
