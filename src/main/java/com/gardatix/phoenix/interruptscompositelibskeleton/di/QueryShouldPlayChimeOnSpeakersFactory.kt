/*
 * Builds QueryShouldPlayChimeOnSpeakers for Koin from two dependencies resolved by type in the
 * calling scope.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryShouldPlayChimeOnSpeakers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory class for `QueryShouldPlayChimeOnSpeakers`.
 */
internal object QueryShouldPlayChimeOnSpeakersFactory : Function2<Scope, DefinitionParameters, QueryShouldPlayChimeOnSpeakers> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters)
        : QueryShouldPlayChimeOnSpeakers
    {
        // Each invoke builds a fresh instance, so any sharing comes from how Koin registers this
        // factory.
        return QueryShouldPlayChimeOnSpeakers(
            scope.get(),
            scope.get()
        )
    }

}
