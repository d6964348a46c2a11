/*
 * Builds QueryMediaSource for Koin by passing it the MediaSubsystemSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaSourceFactory : (Scope, DefinitionParameters) -> QueryMediaSource {
    /**
     * Each call constructs a new instance; the scope lookup throws if MediaSubsystemSource is not
     * defined where this factory is registered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryMediaSource
      = QueryMediaSource(scope.get<MediaSubsystemSource>())
}
