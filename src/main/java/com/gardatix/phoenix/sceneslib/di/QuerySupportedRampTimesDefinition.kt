/*
 * Koin definition that builds a QuerySupportedRampTimes, resolving its scenesSource by type from
 * the current scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.QuerySupportedRampTimes
import org.koin.core.definition.Definition

internal val QuerySupportedRampTimesDefinition: Definition<QuerySupportedRampTimes> = { _ ->
    QuerySupportedRampTimes(
        scenesSource = get()
    )
}
