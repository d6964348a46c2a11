package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSourceId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [QueryPreferredAudioActiveSourceId].
 */
internal object QueryPreferredAudioActiveSourceIdDefinition : Function2<Scope, DefinitionParameters, QueryPreferredAudioActiveSourceId> {

    /** @see Function2.invoke */
    override fun invoke(scope: Scope, params: DefinitionParameters) = QueryPreferredAudioActiveSourceId(
        scope.get<QueryPreferredAudioActiveSource>()
    )
}
