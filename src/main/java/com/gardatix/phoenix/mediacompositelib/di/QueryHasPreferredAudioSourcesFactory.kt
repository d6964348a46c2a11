/*
 * Constructs a QueryHasPreferredAudioSources around a single QueryPreferredAudioSources taken from
 * the Koin scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioSources
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryHasPreferredAudioSourcesFactory :
    Function2<Scope, DefinitionParameters, QueryHasPreferredAudioSources> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryHasPreferredAudioSources {
        // This is the only dependency, and if the scope cannot resolve it the invocation fails and
        // no instance is returned.
        val sources: QueryPreferredAudioSources = scope.get()
        return QueryHasPreferredAudioSources(sources)
    }
}
