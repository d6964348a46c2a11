/*
 * Builds a PreviousCategory for Koin as the definition of the module's PreviousCategory factory,
 * so invoke runs on each resolution.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.PreviousCategory
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreviousCategoryDefinition :
    Function2<Scope, DefinitionParameters, PreviousCategory> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PreviousCategory {
        // Like NextCategory, it talks to MediaPlayerSource directly, and get throws if no loaded
        // module declares that source.
        return PreviousCategory(mediaPlayerSource = scope.get<MediaPlayerSource>())
    }
}
