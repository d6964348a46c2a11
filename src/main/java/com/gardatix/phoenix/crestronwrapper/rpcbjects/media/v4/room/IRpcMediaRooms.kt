/*
 * Declares the v4 room endpoint operations on top of the v3 routing-target interface. Each
 * operation returns an RxJava Completable. The companion holds the instance name and the remote
 * method names that implementations pass to the command factory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.IRpcMediaRoutingTargets
import io.reactivex.Completable

interface IRpcMediaRooms : IRpcMediaRoutingTargets {

    fun endpointActivateAudio(endpointId: Int): Completable

    fun endpointRouteSource(sourceId: Int, endpointId: Int): Completable

    fun moveCommandToIndex(endpointId: Int, commandId: Int, newIndex: Int): Completable

    fun moveEndpointToIndex(endpointId: Int, newIndex: Int): Completable

    fun powerOffEndpoints(endpointIds: List<Int>): Completable

    fun powerOnEndpoints(endpointIds: List<Int>): Completable

    /**
     * Takes a single endpoint id, unlike the list-based power on and power off calls, despite the
     * plural parameter name.
     */
    fun powerToggleEndpoint(endpointIds: Int): Completable

    fun sendCommandToEndpoint(endpointId: Int, commandId: Int, trigger: RpcCommandTriggerType): Completable

    companion object {
        /**
         * Sent with every command as the target instance. IRpcMediaRoomsImplFour pairs it with one
         * of the method-name constants below.
         */
        const val INSTANCE_NAME = "IRpcMediaRooms"
        const val EVENT = "IRpcMediaRooms.Event"
        const val COMMAND_END_POINT_MOVE_TO_INDEX = "EndpointMoveCommandToIndex"
        const val COMMAND_END_POINT_SEND = "EndpointSendCommand"
        const val POWER_ON_END_POINTS = "PowerOnEndpoints"
        const val POWER_OFF_END_POINTS = "PowerOffEndpoints"
        const val POWER_TOGGLE_END_POINT = "PowerToggleEndpoint"
        const val END_POINT_ROUTE_SOURCE = "EndpointRouteSource"
        const val END_POINT_ACTIVATE_AUDIO = "EndpointActivateAudio"
        const val END_POINT_MOVE_TO_INDEX = "EndpointMoveToIndex"
    }
}
