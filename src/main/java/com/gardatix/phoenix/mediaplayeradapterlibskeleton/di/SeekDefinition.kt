/*
 * Builds a Seek for Koin as the definition of the module's Seek factory, so invoke runs on each
 * resolution.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.Seek
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SeekDefinition : Function2<Scope, DefinitionParameters, Seek> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Seek {
        // The unqualified repository lookup creates a fresh MediaPlayerAdapterRepositoryImpl, so
        // each Seek holds its own repository.
        return Seek(
            mediaPlayerAdapterRepository = scope.get<MediaPlayerAdapterRepository>()
        )
    }
}
