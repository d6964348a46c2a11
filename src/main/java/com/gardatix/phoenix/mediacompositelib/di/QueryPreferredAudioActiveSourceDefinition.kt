package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [QueryPreferredAudioActiveSource].
 */
internal object QueryPreferredAudioActiveSourceDefinition : Function2<Scope, DefinitionParameters, QueryPreferredAudioActiveSource> {

    /** @see Function2.invoke */
    override fun invoke(scope: Scope, params: DefinitionParameters) = QueryPreferredAudioActiveSource(
        scope.get<QueryMediaGroupForRoom>(),
        scope.get<QueryRoomAudioActiveSource>(),
        scope.get<QueryGroupAudioActiveSource>()
    )
}
