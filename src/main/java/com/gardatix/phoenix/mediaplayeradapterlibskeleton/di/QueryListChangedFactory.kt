/*
 * Turns a Koin Scope into a new QueryListChanged whose only dependency is the
 * MediaPlayerAdapterRepository resolved from that scope.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryListChanged
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QueryListChangedFactory : Function2<Scope, DefinitionParameters, QueryListChanged> {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryListChanged {
        // Resolution fails with an exception when the scope cannot supply a
        // MediaPlayerAdapterRepository.
        return QueryListChanged(scope.get<MediaPlayerAdapterRepository>())
    }
}
