package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioSources
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [QueryRoomAudioActiveSource].
 */
internal object QueryRoomAudioActiveSourceDefinition : Function2<Scope, DefinitionParameters, QueryRoomAudioActiveSource> {

    /** @see Function2.invoke */
    override fun invoke(scope: Scope, params: DefinitionParameters) = QueryRoomAudioActiveSource(
        scope.get<QueryMediaRoom>(),
        scope.get<QueryRoomAudioSources>(),
        scope.get<QueryActiveSource>()
    )
}
