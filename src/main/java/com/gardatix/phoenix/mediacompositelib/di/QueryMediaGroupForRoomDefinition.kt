/*
 * Supplies Koin with a QueryMediaGroupForRoom that wraps the QueryMediaGroups found in the
 * requesting scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroups

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaGroupForRoomDefinition : (Scope, DefinitionParameters) -> QueryMediaGroupForRoom {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaGroupForRoom {
        // Resolution throws a Koin exception if no QueryMediaGroups definition is visible from
        // this scope.
        return QueryMediaGroupForRoom(
            scope.get<QueryMediaGroups>()
        )
    }
}
