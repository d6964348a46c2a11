/*
 * Builds QueryMediaSourceState for Koin by passing it the MediaSubsystemSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourceState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaSourceStateFactory : (Scope, DefinitionParameters) -> QueryMediaSourceState {
    /**
     * Each call constructs a new instance, and Koin throws when the scope cannot resolve a
     * MediaSubsystemSource.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryMediaSourceState
        = QueryMediaSourceState(scope.get<MediaSubsystemSource>())
}
