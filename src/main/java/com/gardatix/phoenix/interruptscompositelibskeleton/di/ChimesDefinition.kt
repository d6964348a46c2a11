/*
 * Koin definition that builds a QueryChimes over the ChimesRepository resolved from the requesting
 * scope; QueryChimeFileNameForChimeType in this package is built on top of it.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.repo.ChimesRepository
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimes

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChimesDefinition : (Scope, DefinitionParameters) -> QueryChimes {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryChimes {
        val chimesRepository: ChimesRepository = scope.get()
        return QueryChimes(chimesRepository)
    }
}
