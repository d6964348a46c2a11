/*
 * Builds an AddNowPlayingToFavorites for Koin and serves as the definition of the module's
 * AddNowPlayingToFavorites factory, so invoke runs again on every resolution.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.AddNowPlayingToFavorites
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddNowPlayingToFavoritesDefinition :
    Function2<Scope, DefinitionParameters, AddNowPlayingToFavorites> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AddNowPlayingToFavorites {
        // The repository lookup has no qualifier, so it hits the unqualified factory and yields a
        // fresh MediaPlayerAdapterRepositoryImpl for each use case built here.
        return AddNowPlayingToFavorites(
            mediaPlayerAdapterRepository = scope.get<MediaPlayerAdapterRepository>()
        )
    }
}
