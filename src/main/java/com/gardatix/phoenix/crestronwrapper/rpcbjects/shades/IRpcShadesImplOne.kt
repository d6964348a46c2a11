/*
 * Maps each shade operation to a remote call on the "IRpcShades" interface. Every call goes
 * through the injected PyngCommandFactory with the interface name, a method name and a params
 * object that wraps the arguments. Reads use createQuery and return a Single. For each read, a
 * lambda builds a ResponseConsumer from the emitter and request id the factory supplies, bound to
 * the expected result class and the Moshi instance from MoshiProvider. Commands and event
 * registrations use createCommand and add no response handling here.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeChannelType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeStateList

import io.reactivex.Single
import io.reactivex.SingleEmitter

class IRpcShadesImplOne
/**
 * The factory is the only collaborator and the only state. Every method below delegates to it,
 * passing fixed interface and method strings.
 */
constructor(
    private val pyngCommandFactory: PyngCommandFactory)
    : IRpcShades {

    // Asks for the full shade list and passes shadeListRevstamp through unchanged inside
    // ShadeListRevstampParams. The Single either succeeds with the decoded RpcShadeList or fails
    // with an RpcException.
    override fun getAllShades(shadeListRevstamp: Long) = pyngCommandFactory.createQuery(
        "IRpcShades",
        "GetAllShades",
        ShadeListRevstampParams(shadeListRevstamp),
        { emitter: SingleEmitter<RpcShadeList>, requestId ->
            object : ResponseConsumer<RpcShadeList>(
                requestId,
                RpcShadeList::class.java,
                MoshiProvider.get()
            ) {
                // Receives the raw RPC envelope together with its body decoded as RpcShadeList.
                // The body is nullable, so the envelope's error flag is checked before the body is
                // used.
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcShadeList?) {
                    when (rpcResponse.hasError()) {
                        // tryOnError is used instead of onError, so an error that arrives after
                        // the subscriber has disposed is dropped rather than reported to
                        // RxJavaPlugins as undeliverable. The exception message is the error JSON
                        // turned into text.
                        true -> emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        else -> emitter.onSuccess(response!!)
                    }
                }
            }
        }
    )

    // Follows the same flow as getAllShades, but for per-shade state. It sends stateRevstamp in
    // ShadeStateRevstampParams and decodes an RpcShadeStateList.
    override fun getAllShadeStates(stateRevstamp: Long) = pyngCommandFactory.createQuery(
        "IRpcShades",
        "GetAllShadeStates",
        ShadeStateRevstampParams(stateRevstamp),
        { emitter: SingleEmitter<RpcShadeStateList>, requestId ->
            object : ResponseConsumer<RpcShadeStateList>(
                requestId,
                RpcShadeStateList::class.java,
                MoshiProvider.get()
            ) {
                override fun handle(
                    rpcResponse: RpcPyngResponse.RpcResponse,
                    response: RpcShadeStateList?
                ) {
                    // The error branch wins whenever hasError is true, whether or not a body was
                    // decoded alongside it.
                    when (rpcResponse.hasError()) {
                        true -> emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        else -> emitter.onSuccess(response!!)

                    }
                }
            }
        }
    )

    // The Kotlin name is singular, but the remote method sent is GetShadeStatesForRooms. The room
    // ids and the revstamp travel together in one ShadeStatesRoomIdListParams, and the reply is
    // handled exactly as in getAllShadeStates.
    override fun getShadeStatesForRoom(roomIds: IntArray, stateRevstamp: Long) =
        pyngCommandFactory.createQuery(
            "IRpcShades",
            "GetShadeStatesForRooms",
            ShadeStatesRoomIdListParams(roomIds, stateRevstamp),
            { emitter: SingleEmitter<RpcShadeStateList>, requestId ->
                object : ResponseConsumer<RpcShadeStateList>(
                    requestId,
                    RpcShadeStateList::class.java,
                    MoshiProvider.get()
                ) {
                    override fun handle(
                        rpcResponse: RpcPyngResponse.RpcResponse,
                        response: RpcShadeStateList?
                    ) {
                        when (rpcResponse.hasError()) {
                            true -> emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            else -> emitter.onSuccess(response!!)
                        }
                    }
                }
            }
        )

    override fun getShadesForGroup(groupId: Int, shadeListRevstamp: Long): Single<RpcShadeList>{
        return Single.just(RpcShadeList(emptyList(), 0L))
    }

    override fun getShadeStatesForGroup(groupId: Int, shadeListRevstamp: Long): Single<RpcShadeStateList>{
        return Single.just(RpcShadeStateList(emptyList(), 0L))
    }

    // region Commands
    override fun beginRampRoomsUp(roomIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "BeginRampRoomsUp",
            ShadesRoomIdListParams(roomIds)
        )

    // Mirrors beginRampRoomsUp with the opposite direction name. The up, down and end room calls
    // all wrap their ids in ShadesRoomIdListParams.
    override fun beginRampRoomsDown(roomIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "BeginRampRoomsDown",
            ShadesRoomIdListParams(roomIds)
        )

    override fun endRampRooms(roomIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "EndRampRooms",
            ShadesRoomIdListParams(roomIds)
        )

    // The increment and decrement room calls reuse the same ShadesRoomIdListParams shape as the
    // ramp calls above.
    override fun incrementRooms(roomIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "IncrementRooms",
            ShadesRoomIdListParams(roomIds)
        )

    override fun decrementRooms(roomIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "DecrementRooms",
            ShadesRoomIdListParams(roomIds)
        )

    // Sends the whole array of target states in a single call, inside ShadeStateListParams.
    override fun setShadeStates(shadeStateList: Array<RpcShadeState>) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "SetShadeStates",
            ShadeStateListParams(shadeStateList)
        )

    // Shade-level calls also name an RpcShadeChannelType, which is wrapped with the ids in
    // ShadeChannelAndIdListParams. The room-level calls carry no channel.
    override fun beginRampShadesUp(channel: RpcShadeChannelType, shadeIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "BeginRampShadesUp",
            ShadeChannelAndIdListParams(channel, shadeIds)
        )

    override fun beginRampShadesDown(channel: RpcShadeChannelType, shadeIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "BeginRampShadesDown",
            ShadeChannelAndIdListParams(channel, shadeIds)
        )

    // Unlike the shade-level begin calls, EndRampShades takes only shade ids and no channel, so it
    // uses ShadeIdListParams.
    override fun endRampShades(shadeIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "EndRampShades",
            ShadeIdListParams(shadeIds)
        )

    // Increment and decrement at shade level take a channel, like the begin ramp calls.
    override fun incrementShades(channel: RpcShadeChannelType, shadeIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "IncrementShades",
            ShadeChannelAndIdListParams(channel, shadeIds)
        )

    override fun decrementShades(channel: RpcShadeChannelType, shadeIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "DecrementShades",
            ShadeChannelAndIdListParams(channel, shadeIds)
        )

    // endregion

    // region Event Registration
    override fun requestAllShadeStateChangedEvents(minimumTime: Int) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "RequestAllShadeStateChangedEvents",
            ShadesMinimumTimeParams(minimumTime)
        )

    // Takes both the minimum time and the shade ids. requestAllShadeStateChangedEvents takes only
    // the time.
    override fun requestShadeStateChangedEvents(minimumTime: Int, shadeIds: IntArray) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "RequestShadeStateChangedEvents",
            ShadesMinimumTimeAndShadeIdListParams(minimumTime, shadeIds)
        )

    // The state-change and list-change minimum-time setters share ShadesMinimumTimeParams and
    // differ only in the remote method name.
    override fun setShadeStateChangedMinimumTime(minimumTime: Int) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "SetShadeStateChangedMinimumTime",
            ShadesMinimumTimeParams(minimumTime)
        )

    override fun setShadeListChangedMinimumTime(minimumTime: Int) =
        pyngCommandFactory.createCommand(
            "IRpcShades",
            "SetShadeListChangedMinimumTime",
            ShadesMinimumTimeParams(minimumTime)
        )

    // This is the only call built without a params object. It uses the two-argument form of
    // createCommand.
    override fun stopAllShadeStateChangedEvents() =
        pyngCommandFactory.createCommand("IRpcShades", "StopAllShadeStateChangedEvents")

    // endregion
}
