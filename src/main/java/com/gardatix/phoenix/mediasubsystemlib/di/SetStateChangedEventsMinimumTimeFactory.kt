/*
 * Builds SetStateChangedEventsMinimumTime for Koin by passing it the MediaSubsystemSource resolved
 * from the requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.SetStateChangedEventsMinimumTime
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetStateChangedEventsMinimumTimeFactory : (Scope, DefinitionParameters) -> SetStateChangedEventsMinimumTime {
    /**
     * Each call constructs a new instance, and Koin's scope lookup throws when no
     * MediaSubsystemSource definition is available to it.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): SetStateChangedEventsMinimumTime =
        SetStateChangedEventsMinimumTime(
            scope.get<MediaSubsystemSource>()
        )
}
