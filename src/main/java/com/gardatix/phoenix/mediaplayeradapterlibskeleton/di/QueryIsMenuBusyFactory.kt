/*
 * Builds a new QueryIsMenuBusy around the MediaPlayerAdapterRepository that the given Koin scope
 * resolves, once per call.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMenuBusy
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QueryIsMenuBusyFactory : Function2<Scope, DefinitionParameters, QueryIsMenuBusy> {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryIsMenuBusy {
        // The repository is looked up on each invoke, so Koin's registration of it decides whether
        // instances are shared.
        return QueryIsMenuBusy(scope.get<MediaPlayerAdapterRepository>())
    }
}
