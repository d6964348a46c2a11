/*
 * Builds a ChangeShuffleMode for Koin and acts as the definition of the module's ChangeShuffleMode
 * factory, so every get runs invoke anew.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ChangeShuffleMode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangeShuffleModeDefinition :
    Function2<Scope, DefinitionParameters, ChangeShuffleMode> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ChangeShuffleMode {
        // The unqualified repository lookup builds a new MediaPlayerAdapterRepositoryImpl each
        // time, so this use case never shares one with ChangeRepeatMode or Seek.
        return ChangeShuffleMode(
            mediaPlayerAdapterRepository = scope.get<MediaPlayerAdapterRepository>()
        )
    }
}
