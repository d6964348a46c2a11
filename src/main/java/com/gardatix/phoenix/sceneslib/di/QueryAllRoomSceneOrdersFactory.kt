/*
 * Builds a QueryAllRoomSceneOrders use case for Koin from the ScenesSource registered in the
 * requesting scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryAllRoomSceneOrders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryAllRoomSceneOrdersFactory : Function2<Scope, DefinitionParameters, QueryAllRoomSceneOrders>
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryAllRoomSceneOrders
    {
        // Koin raises an error here if no ScenesSource definition is reachable from this scope.
        val source = scope.get<ScenesSource>()
        return QueryAllRoomSceneOrders(source)
    }
}
