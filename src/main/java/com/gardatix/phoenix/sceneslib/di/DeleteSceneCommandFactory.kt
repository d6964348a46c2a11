/*
 * Builds a DeleteSceneCommand for Koin and hands it the ScenesSource found in the requesting
 * scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.DeleteSceneCommand
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteSceneCommandFactory : Function2<Scope, DefinitionParameters, DeleteSceneCommand>
{
    /**
     * The definition parameters are ignored, so callers cannot pass anything into the command.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteSceneCommand
    {
        val source = scope.get<ScenesSource>()
        return DeleteSceneCommand(source)
    }
}
