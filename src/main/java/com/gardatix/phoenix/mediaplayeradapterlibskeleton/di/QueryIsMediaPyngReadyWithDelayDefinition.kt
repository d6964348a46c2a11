/*
 * Builds a QueryIsMediaPyngReadyWithDelay from two QueryIsPyngReadyWithDelay instances and the
 * single supported-API-version query; the module registers it as a factory through this object, so
 * the two readiness queries are fetched again on every resolution.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPyngReadyWithDelay
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySupportedMediaApiVersionForPlayerAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object QueryIsMediaPyngReadyWithDelayDefinition :
    Function2<Scope, DefinitionParameters, QueryIsMediaPyngReadyWithDelay> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QueryIsMediaPyngReadyWithDelay {
        // Both readiness queries have the same type and differ only by qualifier, so each name
        // string must match its registration exactly; swapping the two names would still compile
        // and resolve but hand each constructor parameter the other's instance.
        return QueryIsMediaPyngReadyWithDelay(
            queryIsPyngReadyWithDelay = scope.get<QueryIsPyngReadyWithDelay>(qualifier = named(
                "Pyng ready with delay"
            )),
            queryIsMediaPyngReadyWithDelay = scope.get<QueryIsPyngReadyWithDelay>(qualifier = named(
                "Media ready with delay"
            )),
            queryApiVersionForPlayerAdapter = scope.get<QuerySupportedMediaApiVersionForPlayerAdapter>()
        )
    }
}
