/*
 * Koin definition that builds a CreateShadeSceneCommand, resolving its scenesSource by type from
 * the current scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.CreateShadeSceneCommand
import org.koin.core.definition.Definition

internal val CreateShadeSceneCommandDefinition: Definition<CreateShadeSceneCommand> = { _ ->
    CreateShadeSceneCommand(
        scenesSource = get()
    )
}
