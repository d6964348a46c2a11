/*
 * Gives Koin a QueryHasVideoSources built around the QueryRoomVideoSources instance resolved from
 * the current scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryHasVideoSourcesDefinition :
    (Scope, DefinitionParameters) -> QueryHasVideoSources {

    /**
     * Because the parameters argument is unused, the wiring is the same whatever an injection site
     * passes.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryHasVideoSources =
        QueryHasVideoSources(
            scope.get<QueryRoomVideoSources>()
        )
}
