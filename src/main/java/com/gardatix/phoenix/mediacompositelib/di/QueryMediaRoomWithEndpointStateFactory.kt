/*
 * Constructs a QueryMediaRoomWithEndpointState from a room query, the MediaSubsystemSource and a
 * media-source query, all resolved in the Koin scope. When its first dependency comes from
 * QueryMediaRoomsWithMultipleDisplaysFactory, that factory in turn needs the endpoint-id and
 * multiple-display use cases, so resolving this one can walk the whole chain.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomWithEndpointState
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsWithMultipleDisplays
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSources
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaRoomWithEndpointStateFactory : Function2<Scope, DefinitionParameters,
        QueryMediaRoomWithEndpointState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaRoomWithEndpointState {
        val queryDisplayedRoomItems: QueryMediaRoomsWithMultipleDisplays = scope.get()
        val mediaEndpointSource: MediaSubsystemSource = scope.get()
        val queryMediaSources: QueryMediaSources = scope.get()
        return QueryMediaRoomWithEndpointState(queryDisplayedRoomItems, mediaEndpointSource, queryMediaSources)
    }
}
