/*
 * Constructs a QueryMediaRoomsWithMultipleDisplays from the room list query and the endpoint-id
 * query, both resolved in the Koin scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointIdsIfMultipleDisplaySupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsWithMultipleDisplays
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaRoomsWithMultipleDisplaysFactory :
    Function2<Scope, DefinitionParameters, QueryMediaRoomsWithMultipleDisplays> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaRoomsWithMultipleDisplays {
        val queryMediaRooms: QueryMediaRooms = scope.get()
        // Resolving this type may itself run QueryEndpointIdsIfMultipleDisplaySupportedFactory,
        // which pulls three more dependencies, so a failure there surfaces here.
        val queryEndpointsIfMultipleDisplaysSupported: QueryEndpointIdsIfMultipleDisplaySupported = scope.get()
        return QueryMediaRoomsWithMultipleDisplays(queryMediaRooms, queryEndpointsIfMultipleDisplaysSupported)
    }
}
