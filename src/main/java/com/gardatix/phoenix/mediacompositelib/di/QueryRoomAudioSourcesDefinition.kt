/*
 * Assembles a QueryRoomAudioSources from QueryMediaRoom, QueryRoomMediaSources and
 * QueryAudioSources fetched from the Koin scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomMediaSources
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryRoomAudioSourcesDefinition : (Scope, DefinitionParameters) -> QueryRoomAudioSources {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRoomAudioSources {
        // QueryPreferredAudioSourcesDefinition asks for the QueryRoomAudioSources built here, so
        // any dependency below that cannot be resolved also makes that definition fail.
        return QueryRoomAudioSources(
            scope.get<QueryMediaRoom>(),
            scope.get<QueryRoomMediaSources>(),
            scope.get<QueryAudioSources>()
        )
    }
}
