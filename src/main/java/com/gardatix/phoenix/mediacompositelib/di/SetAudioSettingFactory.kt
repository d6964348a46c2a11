/*
 * Constructs a SetAudioSetting around the MediaRoomCommandSource found in the Koin scope, in the
 * same way as ResetDefaultFactory.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.SetAudioSetting
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetAudioSettingFactory : Function2<Scope, DefinitionParameters, SetAudioSetting> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetAudioSetting {
        // Resolution fails if the scope holds no MediaRoomCommandSource, and then no instance is
        // built.
        val commandSource: MediaRoomCommandSource = scope.get()
        return SetAudioSetting(commandSource)
    }
}
