/*
 * Builds a SetSceneOrderingModeCommand for Koin around the ScenesSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneOrderingModeCommand
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetSceneOrderingModeCommandFactory : Function2<Scope, DefinitionParameters, SetSceneOrderingModeCommand>
{
    /**
     * The definition parameters are ignored, and the source lookup fails through Koin if no
     * ScenesSource is bound.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetSceneOrderingModeCommand
    {
        val source = scope.get<ScenesSource>()
        return SetSceneOrderingModeCommand(source)
    }
}
