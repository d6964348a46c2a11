/*
 * Turns room media calls into remote commands on the "IRpcMediaRooms" object. Each call that sends
 * something builds a private parameter class and passes it to PyngCommandFactory.createCommand,
 * together with the object name and the method name. The Completable that the factory returns goes
 * straight back to the caller. The power-off method name comes from the IRpcMediaRoutingTargets
 * companion constant, so both types share one string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable

/**
 * The injected factory is the only state, so one instance can serve any number of calls.
 */
class IRpcMediaRoomsImplThree(private val pyngCommandFactory: PyngCommandFactory) :
    IRpcMediaRooms {

    /**
     * Sends "EndpointSendCommand". The trigger goes out under the key "triggerType", not under the
     * parameter's own name.
     */
    override fun sendCommandToEndpoint(
        endpointId: Int,
        commandId: Int,
        trigger: RpcCommandTriggerType
    ): Completable =
        pyngCommandFactory.createCommand(
            "IRpcMediaRooms",
            "EndpointSendCommand",
            SendCommandToEndpointParam(endpointId, commandId, trigger)
        )

    /**
     * Sends "EndpointMoveCommandToIndex" with the command's target position. Nothing here checks
     * newIndex against a range.
     */
    override fun moveCommandToIndex(
        endpointId: Int,
        commandId: Int,
        newIndex: Int
    ): Completable =
        pyngCommandFactory.createCommand(
            "IRpcMediaRooms",
            "EndpointMoveCommandToIndex",
            MoveCommandToIndexParam(endpointId, commandId, newIndex)
        )

    override fun powerToggleEndpoint(endpointIds: Int): Completable {
        return Completable.complete()
    }

    override fun powerOffEndpoints(endpointIds: List<Int>): Completable {
        return Completable.complete()
    }

    override fun moveEndpointToIndex(endpointId: Int, newIndex: Int): Completable {
        return Completable.complete()
    }

    override fun powerOnEndpoints(endpointIds: List<Int>): Completable {
        return Completable.complete()
    }

    override fun endpointRouteSource(sourceId: Int, endpointId: Int): Completable {
        return Completable.complete()
    }

    override fun endpointActivateAudio(endpointId: Int): Completable {
        return Completable.complete()
    }

    /**
     * Uses the object name "IRpcMediaRooms" with the method name "PowerOff" taken from
     * IRpcMediaRoutingTargets.
     */
    override fun powerOff(targetId: Int): Completable =
        pyngCommandFactory.createCommand(
            "IRpcMediaRooms",
            IRpcMediaRoutingTargets.COMMAND_POWER_OFF,
            PowerOffParam(targetId)
        )

    private data class SendCommandToEndpointParam(
        @SerializedName("endpointId") val endpointId: Int,
        @SerializedName("commandId") val commandId: Int,
        @SerializedName("triggerType") val triggerType: RpcCommandTriggerType
    ) : Params

    private data class PowerOffParam(
        @SerializedName("targetId") val targetId: Int
    ) : Params

    private data class MoveCommandToIndexParam(
        @SerializedName("endpointId") val endpointId: Int,
        @SerializedName("commandId") val commandId: Int,
        @SerializedName("newIndex") val newIndex: Int
    ) : Params
}
