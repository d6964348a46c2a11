/*
 * Emits whether display settings apply to a room or endpoint. Media API version three must be
 * supported, and the chosen endpoint must report at least one command. invoke first checks the API
 * result, then takes either the endpoint path or the room path. The room path resolves the room,
 * then its endpoint id, then that endpoint's commands. Each stage uses switchMap, so a newer
 * upstream value cancels the inner query started for the older one.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointCommands
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointIdForRoom

import io.reactivex.Flowable

import timber.log.Timber

class QueryIsDisplaySettingsSupported(
        private val queryIsApiSupported: QueryIsApiSupported,
        private val queryMediaEndpointIdForRoom: QueryMediaEndpointIdForRoom,
        private val queryMediaRoom: QueryMediaRoom,
        private val queryEndpointCommands: QueryEndpointCommands
) : QueryUseCaseWithParam<QueryIsDisplaySettingsSupported.Request, Boolean> {

    /**
     * When both ids are set, endPointId is used and mediaRoomId is ignored; when neither is set,
     * the answer is false.
     */
    data class Request(
            val mediaRoomId: Int? = null,
            val endPointId: Int? = null
    )

    /**
     * The final distinctUntilChanged drops repeated answers. For example, if an endpoint's command
     * list grows from two to three items, it still maps to true and nothing new is emitted.
     */
    override fun invoke(request: Request): Flowable<Boolean> =
            queryIsApiSupported.invoke(QueryIsApiSupported.Param(RpcApiType.MEDIA, RpcApiVersions.Media.THREE.value))
                    .switchMap { apiSupportedResult ->
                        Timber.d("apiSupportedResult = $apiSupportedResult, request = $request")
                        when (apiSupportedResult) {
                            // Flowable.never() emits nothing, so switchMap cancels any earlier
                            // endpoint or room query, and no value reaches the subscriber until
                            // the API result changes.
                            QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                            QueryIsApiSupported.Result.ApiSupported ->
                                // ok we have media version 3
                                when {
                                    // first check if request's endPointId points to an endpoint withs commands
                                    (request.endPointId != null) ->
                                        isCommandsAvailableForEndpoint(request.endPointId)
                                                .doOnNext { Timber.d("isCommandsAvailableForEndpoint = $it") }
                                    // else try to check if mediaRoomId corresponds to a room
                                    // with an endpoint having commands
                                    (request.mediaRoomId != null) ->
                                        isEndpointWithCommandsAvailableInMediaRoom(request.mediaRoomId)
                                                .doOnNext { Timber.d("isEndpointWithCommandsAvailableInMediaRoom = $it") }
                                    else -> false.asFlowable()
                                }
                            // For API versions below three, the answer is false even if the
                            // endpoint has commands.
                            QueryIsApiSupported.Result.ApiNotSupported -> false.asFlowable()
                        }
                    }
                    .distinctUntilChanged()


    /**
     * This checks that the room maps to an endpoint id other than -1 and that this endpoint
     * has commands.
     */
    private fun isEndpointWithCommandsAvailableInMediaRoom(mediaRoomId: Int): Flowable<Boolean> =
            queryMediaRoom.invoke(mediaRoomId)
                    .switchMap { mediaRoom: MediaRoom ->
                        queryMediaEndpointIdForRoom.invoke(mediaRoom.roomId)
                                .switchMap { endPointId ->
                                    if (endPointId != QueryMediaEndpointIdForRoom.EMPTY_ENDPOINT_ID) isCommandsAvailableForEndpoint(endPointId) else false.asFlowable()
                                }
                    }

    /**
     * Any non-empty command list counts as supported: one command gives true, and an empty list
     * gives false.
     */
    private fun isCommandsAvailableForEndpoint(endPointId: Int) =
            queryEndpointCommands.invoke(endPointId)
                    .map { it.isNotEmpty() }
}
