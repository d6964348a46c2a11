/*
 * Builds a QueryChimeFileName for Koin by resolving an ApiVersionProvider and a
 * QueryChimeFileNameForChimeType from the calling scope and passing them to the constructor in
 * that order.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.di

import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeFileName
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeFileNameForChimeType

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChimeFileNameDefinition : (Scope, DefinitionParameters) -> QueryChimeFileName {
    /**
     * The definition parameters are never read, and scope.get throws if either type has no
     * registered definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryChimeFileName {
        val queryApiVersionProvider: ApiVersionProvider = scope.get()
        val queryChimeFileNameForChimeType: QueryChimeFileNameForChimeType = scope.get()
        return QueryChimeFileName(queryApiVersionProvider, queryChimeFileNameForChimeType)
    }
}
