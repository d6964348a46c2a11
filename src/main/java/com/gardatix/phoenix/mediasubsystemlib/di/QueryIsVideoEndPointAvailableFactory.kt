/*
 * Builds QueryIsVideoEndPointAvailable for Koin by passing it the MediaSubsystemSource resolved
 * from whatever scope requests the use case.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryIsVideoEndPointAvailable
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsVideoEndPointAvailableFactory : (Scope, DefinitionParameters) -> QueryIsVideoEndPointAvailable {
    /**
     * The expression body constructs a new instance on each call; a missing MediaSubsystemSource
     * definition makes the scope lookup throw.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryIsVideoEndPointAvailable
        = QueryIsVideoEndPointAvailable(scope.get<MediaSubsystemSource>())
}
