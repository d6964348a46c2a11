/*
 * Koin definition that builds a SetSceneVisibilityCommand, resolving its scenesSource by type;
 * injection-time parameters are ignored.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneVisibilityCommand
import org.koin.core.definition.Definition

internal val SetSceneVisibilityCommandDefinition: Definition<SetSceneVisibilityCommand> = { _ ->
    SetSceneVisibilityCommand(
        scenesSource = get()
    )
}
