/*
 * Builds a NextCategory for Koin as the definition of the module's NextCategory factory, so invoke
 * runs on each resolution.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.NextCategory
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NextCategoryDefinition :
    Function2<Scope, DefinitionParameters, NextCategory> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NextCategory {
        // Takes MediaPlayerSource straight from the scope rather than through
        // MediaPlayerAdapterRepository; get throws if no loaded module declares that source.
        return NextCategory(
            mediaPlayerSource = scope.get<MediaPlayerSource>()
        )
    }
}
