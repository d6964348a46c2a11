/*
 * Koin definition that builds a CreateLightSceneCommand, resolving its scenesSource by type from
 * the current scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.CreateLightSceneCommand
import org.koin.core.definition.Definition

internal val CreateLightSceneCommandDefinition: Definition<CreateLightSceneCommand> = { _ ->
    CreateLightSceneCommand(
        scenesSource = get()
    )
}
