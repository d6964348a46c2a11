/*
 * Supplies Koin with a QueryMediaPlayerActionsAvailable that depends on another use case,
 * QueryMediaPlayerState, rather than on the repository directly.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaPlayerActionsAvailable
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaPlayerState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaPlayerActionsAvailableDefinition :
    Function2<Scope, DefinitionParameters, QueryMediaPlayerActionsAvailable> {
    /**
     * QueryMediaPlayerState must itself be registered in a scope reachable from here, or
     * resolution fails when this definition runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaPlayerActionsAvailable =
        QueryMediaPlayerActionsAvailable(scope.get<QueryMediaPlayerState>())
}
