/*
 * Builds a QueryMediaGroupForDefaultRoom for Koin from QueryMediaGroups and QueryDefaultMediaRoom,
 * both resolved from the calling scope and passed in that order.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryDefaultMediaRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForDefaultRoom
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroups

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [QueryMediaGroupForDefaultRoom] for the Koin module in MediaCompositeLibModule.
 */
internal object QueryMediaGroupForDefaultRoomDefinition : Function2<Scope, DefinitionParameters, QueryMediaGroupForDefaultRoom> {
    /**
     * Only two dependencies are resolved and the parameters are ignored; scope.get throws if
     * either type has no Koin definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaGroupForDefaultRoom =
        QueryMediaGroupForDefaultRoom(
            scope.get<QueryMediaGroups>(),
            scope.get<QueryDefaultMediaRoom>()
        )
}
