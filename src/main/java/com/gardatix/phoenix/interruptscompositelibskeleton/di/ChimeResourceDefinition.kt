/*
 * Koin definition that resolves the ChimesRepository from the requesting scope and wraps it in a
 * QueryChimeResource, leaving the definition parameters unused.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.repo.ChimesRepository
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeResource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChimeResourceDefinition : (Scope, DefinitionParameters) -> QueryChimeResource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryChimeResource {
        // This is the same repository type that ChimesDefinition resolves.
        val chimesRepository: ChimesRepository = scope.get()
        return QueryChimeResource(chimesRepository)
    }
}
