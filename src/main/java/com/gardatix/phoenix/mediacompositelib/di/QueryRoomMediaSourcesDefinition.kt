package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomMediaSources
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSources
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [QueryRoomMediaSources].
 */
internal object QueryRoomMediaSourcesDefinition : Function2<Scope, DefinitionParameters, QueryRoomMediaSources> {

    /** @see Function2.invoke */
    override fun invoke(scope: Scope, params: DefinitionParameters) = QueryRoomMediaSources(
        scope.get<QueryMediaRoom>(),
        scope.get<QueryMediaSources>()
    )
}
