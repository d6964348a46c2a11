/*
 * Creates QueryMediaServiceProvider directly over MediaSubsystemSource;
 * QueryMediaServiceProviderWithStateDefinition later takes this use case from the scope as its
 * first input.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProvider

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaServiceProviderDefinition :
    (Scope, DefinitionParameters) -> QueryMediaServiceProvider {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaServiceProvider {
        return QueryMediaServiceProvider(scope.get<MediaSubsystemSource>())
    }
}
