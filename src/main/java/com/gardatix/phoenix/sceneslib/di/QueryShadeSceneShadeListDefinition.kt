/*
 * Koin definition that builds a QueryShadeSceneShadeList, resolving its scenesSource by type from
 * the current scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.QueryShadeSceneShadeList
import org.koin.core.definition.Definition

internal val QueryShadeSceneShadeListDefinition: Definition<QueryShadeSceneShadeList> = { _ ->
    QueryShadeSceneShadeList(
        scenesSource = get()
    )
}
