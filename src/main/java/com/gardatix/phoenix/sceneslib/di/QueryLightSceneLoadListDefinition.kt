/*
 * Koin definition that builds a QueryLightSceneLoadList, resolving its scenesSource by type from
 * the current scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.QueryLightSceneLoadList
import org.koin.core.definition.Definition

internal val QueryLightSceneLoadListDefinition: Definition<QueryLightSceneLoadList> = { _ ->
    QueryLightSceneLoadList(
        scenesSource = get()
    )
}
