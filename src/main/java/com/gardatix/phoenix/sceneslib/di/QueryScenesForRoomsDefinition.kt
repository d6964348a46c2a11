/*
 * Creates a QueryScenesForRooms for Koin from two scope lookups: the ScenesSource and a
 * PyngReadyPublisher bound under a name qualifier.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryScenesForRooms
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object QueryScenesForRoomsDefinition : (Scope, DefinitionParameters) -> QueryScenesForRooms {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryScenesForRooms {
        val scenesSource = scope.get<ScenesSource>()
        // This qualifier string must exactly match the name the publisher was declared under, or
        // resolution fails.
        val readyPublisher = scope.get<PyngReadyPublisher>(named("Pyng ready publisher"))

        return QueryScenesForRooms(scenesSource = scenesSource,
                                   pyngReadyPublisher = readyPublisher)
    }
}
