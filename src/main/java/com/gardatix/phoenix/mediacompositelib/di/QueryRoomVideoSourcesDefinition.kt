package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomMediaSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [QueryRoomVideoSources].
 */
internal object QueryRoomVideoSourcesDefinition : Function2<Scope, DefinitionParameters, QueryRoomVideoSources> {

    /** @see Function2.invoke */
    override fun invoke(scope: Scope, params: DefinitionParameters) = QueryRoomVideoSources(
        scope.get<QueryMediaRoom>(),
        scope.get<QueryRoomMediaSources>()
    )
}
