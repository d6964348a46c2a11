/*
 * Supplies Koin with a QueryAudioSources instance that needs no dependencies, so neither the scope
 * nor the definition parameters are read.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryAudioSources

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryAudioSourcesFactory : (Scope, DefinitionParameters) -> QueryAudioSources {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryAudioSources()

}
