/*
 * Koin definition for QueryMediaSourcesState, which comes from the base usecase package rather
 * than v5 but reads from the same MediaSubsystemSource type.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourcesState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaSourcesStateDefinition : (Scope, DefinitionParameters) -> QueryMediaSourcesState {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaSourcesState {
        return QueryMediaSourcesState(scope.get<MediaSubsystemSource>())
    }
}
