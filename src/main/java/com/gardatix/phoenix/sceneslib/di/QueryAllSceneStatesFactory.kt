/*
 * Builds a QueryAllSceneStates use case for Koin and wires in the ScenesSource from the requesting
 * scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.QueryAllSceneStates
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryAllSceneStatesFactory : Function2<Scope, DefinitionParameters, QueryAllSceneStates>
{
    /**
     * Implementing Function2<Scope, DefinitionParameters, T> lets this object act as a Koin
     * definition lambda; the parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryAllSceneStates
    {
        val source = scope.get<ScenesSource>()
        return QueryAllSceneStates(source)
    }
}
