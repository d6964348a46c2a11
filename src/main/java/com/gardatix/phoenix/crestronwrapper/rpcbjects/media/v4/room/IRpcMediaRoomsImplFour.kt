/*
 * Implements the v4 room operations by delegating every IRpcMediaRooms member to an
 * IRpcMediaRoomsImplThree, except six endpoint calls that are overridden here. Each override wraps
 * its arguments in a private Gson-annotated Params data class. It hands that object, the shared
 * instance name and its own method-name constant to PyngCommandFactory.createCommand, and returns
 * the resulting Completable. No state is kept beyond the factory reference, so calls need no
 * particular order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.IRpcMediaRoomsImplThree
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable

/**
 * moveCommandToIndex, sendCommandToEndpoint and the inherited routing-target members go to the v3
 * object through Kotlin's by delegation. Any override added here takes precedence over the
 * delegate.
 */
class IRpcMediaRoomsImplFour(iRpcMediaRoomsImplThree: IRpcMediaRoomsImplThree, pyngCommandFactory: PyngCommandFactory
) : IRpcMediaRooms by iRpcMediaRoomsImplThree {

    /**
     * Stored as a property because a plain constructor parameter is visible only in initializers,
     * and the overrides need the factory at call time.
     */
    private val pyngCommandFactory = pyngCommandFactory

    override fun moveEndpointToIndex(endpointId: Int, newIndex: Int): Completable {
        val params = MoveEndpointToIndex(endpointId, newIndex)
        return pyngCommandFactory.createCommand(
            IRpcMediaRooms.INSTANCE_NAME,
            IRpcMediaRooms.END_POINT_MOVE_TO_INDEX,
            params
        )
    }

    override fun powerOffEndpoints(endpointIds: List<Int>): Completable {
        val params = PowerOffEndpoints(endpointIds)
        return pyngCommandFactory.createCommand(
            IRpcMediaRooms.INSTANCE_NAME,
            IRpcMediaRooms.POWER_OFF_END_POINTS,
            params
        )
    }

    override fun powerOnEndpoints(endpointIds: List<Int>): Completable {
        val params = PowerOnEndpoints(endpointIds)
        return pyngCommandFactory.createCommand(
            IRpcMediaRooms.INSTANCE_NAME,
            IRpcMediaRooms.POWER_ON_END_POINTS,
            params
        )
    }

    /**
     * The one id is sent under the key endpointId, not endpointIds.
     */
    override fun powerToggleEndpoint(endpointIds: Int): Completable {
        val params = PowerToggleEndpoint(endpointIds)
        return pyngCommandFactory.createCommand(
            IRpcMediaRooms.INSTANCE_NAME,
            IRpcMediaRooms.POWER_TOGGLE_END_POINT,
            params
        )
    }

    override fun endpointRouteSource(sourceId: Int, endpointId: Int): Completable {
        val params = EndpointRouteSource(sourceId, endpointId)
        return pyngCommandFactory.createCommand(
            IRpcMediaRooms.INSTANCE_NAME,
            IRpcMediaRooms.END_POINT_ROUTE_SOURCE,
            params
        )
    }

    override fun endpointActivateAudio(endpointId: Int): Completable {
        val params = EndpointActivateAudio(endpointId)
        return pyngCommandFactory.createCommand(
            IRpcMediaRooms.INSTANCE_NAME,
            IRpcMediaRooms.END_POINT_ACTIVATE_AUDIO,
            params
        )
    }


    private data class MoveEndpointToIndex(
        @SerializedName("endpointId") val endpointId: Int,
        @SerializedName("newIndex") val newIndex: Int
    ) : Params

    /**
     * Under Gson the list becomes a JSON array, so an empty list still sends {"endpointIds":[]}.
     */
    private data class PowerOffEndpoints(
        @SerializedName("endpointIds") val endpointIds: List<Int>
    ) : Params

    private data class PowerOnEndpoints(
        @SerializedName("endpointIds") val endpointIds: List<Int>
    ) : Params

    private data class PowerToggleEndpoint(
        @SerializedName("endpointId") val endpointId: Int
    ) : Params

    private data class EndpointRouteSource(
        @SerializedName("sourceId") val sourceId: Int,
        @SerializedName("endpointId") val endpointId: Int
    ) : Params

    private data class EndpointActivateAudio(
        @SerializedName("endpointId") val endpointId: Int
    ) : Params
}
