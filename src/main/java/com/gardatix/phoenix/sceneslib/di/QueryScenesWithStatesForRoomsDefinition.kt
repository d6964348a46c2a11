/*
 * Koin definition that builds a QueryScenesWithStatesForRooms, resolving queryScenesForRooms and
 * querySceneStatesForRooms by type, ignoring any injection-time parameters.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.v2.QueryScenesWithStatesForRooms
import org.koin.core.definition.Definition

internal val QueryScenesWithStatesForRoomsDefinition: Definition<QueryScenesWithStatesForRooms> = { _ ->
    QueryScenesWithStatesForRooms(
        queryScenesForRooms = get(),
        querySceneStatesForRooms = get()
    )
}
