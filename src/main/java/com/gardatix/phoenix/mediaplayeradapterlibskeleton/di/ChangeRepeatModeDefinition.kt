/*
 * Builds a ChangeRepeatMode for Koin and acts as the definition of the module's ChangeRepeatMode
 * factory, so every get runs invoke anew.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ChangeRepeatMode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangeRepeatModeDefinition :
    Function2<Scope, DefinitionParameters, ChangeRepeatMode> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ChangeRepeatMode {
        // Gets its own repository instance, because the unqualified repository is registered as a
        // factory and is never shared between use cases.
        return ChangeRepeatMode(
            mediaPlayerAdapterRepository = scope.get<MediaPlayerAdapterRepository>()
        )
    }
}
