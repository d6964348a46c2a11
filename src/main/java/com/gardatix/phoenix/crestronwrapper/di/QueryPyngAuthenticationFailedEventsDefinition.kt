/*
 * Creates the QueryPyngAuthenticationFailedEvents use case for Koin, giving it the
 * authentication-failed publisher from the invoking scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngAuthenticationFailedPublisher
import com.gardatix.phoenix.crestronwrapper.usecase.QueryPyngAuthenticationFailedEvents
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object QueryPyngAuthenticationFailedEventsDefinition : (Scope, DefinitionParameters) -> QueryPyngAuthenticationFailedEvents {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): QueryPyngAuthenticationFailedEvents {
        return QueryPyngAuthenticationFailedEvents(
                scope.get<PyngAuthenticationFailedPublisher>()
        )
    }
}
