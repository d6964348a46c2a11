/*
 * Produces a QueryPreferredAudioSources from QueryMediaGroupForRoom, QueryRoomAudioSources and
 * QueryGroupAudioSources, each resolved from the Koin scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioSources

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryPreferredAudioSourcesDefinition : (Scope, DefinitionParameters) -> QueryPreferredAudioSources {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryPreferredAudioSources {
        // QueryMediaGroupForRoom and QueryRoomAudioSources both have definitions in this package,
        // so building this object resolves their dependencies too when they are registered that
        // way.
        return QueryPreferredAudioSources(
            scope.get<QueryMediaGroupForRoom>(),
            scope.get<QueryRoomAudioSources>(),
            scope.get<QueryGroupAudioSources>()
        )
    }
}
