/*
 * Builds a ChimesRepositoryImpl for Koin from two dependencies resolved in the calling scope, and
 * ignores the parameters argument.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.repo.ChimesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory class for [ChimesRepositoryImpl].
 */
internal object ChimesRepositoryImplFactory : Function2<Scope, DefinitionParameters, ChimesRepositoryImpl> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChimesRepositoryImpl {
        // Each get() takes its type from the matching constructor parameter.
        return ChimesRepositoryImpl(
            scope.get(),
            scope.get()
        )
    }

}
