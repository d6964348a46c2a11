/*
 * Lets Koin create QueryRefreshableCameraSnapshot from a favorite-cameras source, a snapshot cache
 * and a background scheduler, all drawn from the given scope.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryRefreshableCameraSnapshot

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * @see QueryRefreshableCameraSnapshot
 */
internal object QueryRefreshableCameraSnapshotFactory :
        (Scope, DefinitionParameters) -> QueryRefreshableCameraSnapshot {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRefreshableCameraSnapshot {
        // The source and cache are matched by type alone, but the scheduler must be registered
        // under the BACKGROUND_SCHEDULER name, so an unnamed scheduler definition would not match.
        return QueryRefreshableCameraSnapshot(
                favoriteCamerasSource = scope.get(),
                snapshotCache = scope.get(),
                backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
        )
    }

}
