/*
 * Builds a SetSceneOrderCommand for Koin and hands it the ScenesSource from the requesting scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneOrderCommand
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetSceneOrderCommandFactory : Function2<Scope, DefinitionParameters, SetSceneOrderCommand>
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetSceneOrderCommand
    {
        val source = scope.get<ScenesSource>()
        // Each invocation returns a new command instance around that source.
        return SetSceneOrderCommand(source)
    }
}
