package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [QueryRoomVideoActiveSource].
 */
internal object QueryRoomVideoActiveSourceDefinition : Function2<Scope, DefinitionParameters, QueryRoomVideoActiveSource> {

    /** @see Function2.invoke */
    override fun invoke(scope: Scope, params: DefinitionParameters) = QueryRoomVideoActiveSource(
        scope.get<QueryMediaRoom>(),
        scope.get<QueryRoomVideoSources>(),
        scope.get<QueryActiveSource>()
    )
}
