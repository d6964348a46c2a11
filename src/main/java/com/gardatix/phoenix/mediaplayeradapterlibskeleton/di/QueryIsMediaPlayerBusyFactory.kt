/*
 * Gets MediaPlayerAdapterRepository from the Koin scope and wraps it in a new
 * QueryIsMediaPlayerBusy on each invoke, in the shape Koin expects for a definition.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPlayerBusy
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QueryIsMediaPlayerBusyFactory : Function2<Scope, DefinitionParameters, QueryIsMediaPlayerBusy> {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryIsMediaPlayerBusy {
        // If no repository definition can be reached from this scope, get throws instead of
        // returning null.
        return QueryIsMediaPlayerBusy(scope.get<MediaPlayerAdapterRepository>())
    }
}
