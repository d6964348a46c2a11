/*
 * Koin definition that builds a QueryScenesWithStates, resolving both queryAllScenes and
 * queryAllSceneStates by type from the current scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates
import org.koin.core.definition.Definition

internal val QueryScenesWithStatesDefinition: Definition<QueryScenesWithStates> = { _ ->
    QueryScenesWithStates(
        queryAllScenes = get(),
        queryAllSceneStates = get()
    )
}
