/*
 * Constructs a QueryGroupHasProblemSources from a QueryMediaGroupForRoom and a QueryMediaGroup,
 * both resolved in the given Koin scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupHasProblemSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryGroupHasProblemSourcesFactory :
    Function2<Scope, DefinitionParameters, QueryGroupHasProblemSources> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryGroupHasProblemSources {
        // The scope must hold a definition for each type: one comes from this library's usecase
        // package and the other from mediagrouplib.
        val queryMediaGroupForRoom: QueryMediaGroupForRoom = scope.get()
        val queryMediaGroup: QueryMediaGroup = scope.get()
        return QueryGroupHasProblemSources(queryMediaGroupForRoom, queryMediaGroup)
    }
}
