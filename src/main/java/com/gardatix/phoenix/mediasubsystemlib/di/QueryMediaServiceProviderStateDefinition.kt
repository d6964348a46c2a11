/*
 * Creates a QueryMediaServiceProviderState over the MediaSubsystemSource. It is one of the two
 * inputs that QueryMediaServiceProviderWithStateDefinition combines, next to
 * QueryMediaServiceProvider.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaServiceProviderStateDefinition :
    (Scope, DefinitionParameters) -> QueryMediaServiceProviderState {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QueryMediaServiceProviderState = QueryMediaServiceProviderState(
        scope.get<MediaSubsystemSource>()
    )
}
