/*
 * Builds a new QueryMediaPlayerState each time it is invoked, passing in the
 * MediaPlayerAdapterRepository taken from the given Koin scope.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaPlayerState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QueryMediaPlayerStateFactory : Function2<Scope, DefinitionParameters, QueryMediaPlayerState> {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryMediaPlayerState {
        // The use case reads through whatever repository instance the scope returns, so it sees
        // the same state as other holders of that instance.
        return QueryMediaPlayerState(scope.get<MediaPlayerAdapterRepository>())
    }
}
