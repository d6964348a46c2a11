/*
 * Builds a SetLightSceneLoadListCommand for Koin and passes it the ScenesSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.SetLightSceneLoadListCommand
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetLightSceneLoadListCommandFactory : Function2<Scope, DefinitionParameters, SetLightSceneLoadListCommand>
{
    /**
     * The definition parameters are not read, so every resolution produces a command wired the
     * same way.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetLightSceneLoadListCommand
    {
        val source = scope.get<ScenesSource>()
        return SetLightSceneLoadListCommand(source)
    }
}
