/*
 * Builds a QueryAllScenes use case for Koin and supplies the ScenesSource that the requesting
 * scope resolves.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.QueryAllScenes
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryAllScenesFactory : Function2<Scope, DefinitionParameters, QueryAllScenes>
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryAllScenes
    {
        // Each call wraps the source in a new use case.
        val source = scope.get<ScenesSource>()
        return QueryAllScenes(source)
    }
}
