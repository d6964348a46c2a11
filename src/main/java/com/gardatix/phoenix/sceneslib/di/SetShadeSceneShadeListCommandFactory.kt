/*
 * Builds a SetShadeSceneShadeListCommand for Koin and gives it the ScenesSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.SetShadeSceneShadeListCommand
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetShadeSceneShadeListCommandFactory : Function2<Scope, DefinitionParameters, SetShadeSceneShadeListCommand>
{
    /**
     * Because this object is a stateless Function2, it can stand in for a Koin definition lambda;
     * the parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetShadeSceneShadeListCommand
    {
        val source = scope.get<ScenesSource>()
        return SetShadeSceneShadeListCommand(source)
    }
}
