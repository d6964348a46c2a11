/*
 * Koin definition that builds a QueryIsSceneUsed, resolving its scenesSource by type from the
 * current scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.QueryIsSceneUsed
import org.koin.core.definition.Definition

internal val QueryIsSceneUsedDefinition: Definition<QueryIsSceneUsed> = { _ ->
    QueryIsSceneUsed(
        scenesSource = get()
    )
}
