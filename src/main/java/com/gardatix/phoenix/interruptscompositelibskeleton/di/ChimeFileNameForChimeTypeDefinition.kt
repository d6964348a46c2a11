/*
 * Koin definition that builds a QueryChimeFileNameForChimeType from the QueryChimes found in the
 * requesting scope, ignoring any definition parameters.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeFileNameForChimeType
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimes

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChimeFileNameForChimeTypeDefinition : (Scope, DefinitionParameters) -> QueryChimeFileNameForChimeType {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryChimeFileNameForChimeType {
        // Resolution fails with a Koin error if no QueryChimes definition is reachable from this
        // scope.
        val queryChimes: QueryChimes = scope.get()
        return QueryChimeFileNameForChimeType(queryChimes)
    }
}
