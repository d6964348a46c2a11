/*
 * Builds a SetLightSceneRampTimeCommand for Koin with the ScenesSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.SetLightSceneRampTimeCommand
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetLightSceneRampTimeCommandFactory : Function2<Scope, DefinitionParameters, SetLightSceneRampTimeCommand>
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetLightSceneRampTimeCommand
    {
        // The lookup uses the scope Koin passes in, so the command gets whichever ScenesSource
        // that scope provides.
        val source = scope.get<ScenesSource>()
        return SetLightSceneRampTimeCommand(source)
    }
}
