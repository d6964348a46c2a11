/*
 * Koin definition that builds a SetSceneNameCommand, resolving its scenesSource by type from the
 * current scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneNameCommand
import org.koin.core.definition.Definition

internal val SetSceneNameCommandDefinition: Definition<SetSceneNameCommand> = { _ ->
    SetSceneNameCommand(
        scenesSource = get()
    )
}
