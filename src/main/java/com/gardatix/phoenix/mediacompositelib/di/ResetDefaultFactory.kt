/*
 * Constructs a ResetDefault around the MediaRoomCommandSource found in the Koin scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.ResetDefault
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetDefaultFactory : Function2<Scope, DefinitionParameters, ResetDefault> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetDefault {
        // SetAudioSettingFactory resolves the same type, and whether both get one shared instance
        // depends on how that type is registered.
        val commandSource: MediaRoomCommandSource = scope.get()
        return ResetDefault(commandSource)
    }
}
