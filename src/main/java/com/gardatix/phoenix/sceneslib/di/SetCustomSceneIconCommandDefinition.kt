/*
 * Koin definition that builds a SetCustomSceneIconCommand, resolving its scenesSource by type;
 * injection-time parameters are ignored.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.SetCustomSceneIconCommand
import org.koin.core.definition.Definition

internal val SetCustomSceneIconCommandDefinition: Definition<SetCustomSceneIconCommand> = { _ ->
    SetCustomSceneIconCommand(
        scenesSource = get()
    )
}
