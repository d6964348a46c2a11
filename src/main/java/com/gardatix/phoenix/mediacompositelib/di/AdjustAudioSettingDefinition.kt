/*
 * Gives Koin a factory function that constructs AdjustAudioSetting around the
 * MediaRoomCommandSource found in the given scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.AdjustAudioSetting
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building AdjustAudioSetting from dependencies resolved in the scope.
internal object AdjustAudioSettingDefinition : (Scope, DefinitionParameters) -> AdjustAudioSetting {
    /**
     * Parameters are ignored; scope.get looks the source up by type and throws when no definition
     * for it is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdjustAudioSetting =
            AdjustAudioSetting(
                    scope.get<MediaRoomCommandSource>()
            )
}
