/*
 * Implements IRpcShades by running two group-scoped queries itself and forwarding every other call
 * unchanged to the IRpcShadesImplOne it is given. Each of the two queries gives pyngCommandFactory
 * an interface name, a method name, a params object and a lambda. That lambda takes the emitter
 * and command id and returns a ResponseConsumer. The consumer decodes the reply with the Moshi
 * instance from MoshiProvider and then settles the Single. No state is kept beyond the two
 * constructor references.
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

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * iRpcShadesImplOne decides the results of every method not written out here, while
 * pyngCommandFactory is used only by getShadesForGroup and getShadeStatesForGroup.
 */
internal class IRpcShadesImplTwo(private val iRpcShadesImplOne: IRpcShadesImplOne,
                                 private val pyngCommandFactory: PyngCommandFactory)
    : IRpcShades {
    override fun getShadesForGroup(groupId: Int,
                                   shadeListRevstamp: Long): Single<RpcShadeList> {

        val request = GetShadesFromGroupParams(groupId, shadeListRevstamp)

        // createQuery receives a consumer factory rather than a consumer, so each ResponseConsumer
        // is built only when that lambda is invoked with this call's emitter and command id, tying
        // the reply to that command id.
        return pyngCommandFactory.createQuery(
                "IRpcShades",
                "GetShadesForGroup",
                request,
                { emitter: SingleEmitter<RpcShadeList>, commandId: Int ->
                    object : ResponseConsumer<RpcShadeList>(commandId, RpcShadeList::class.java,
                            MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse,
                                            response: RpcShadeList?) {
                            // The error check comes first, so an error flag wins even if a body
                            // was decoded; the RpcException message is the raw error JSON text.
                            // tryOnError drops an error that arrives after the Single was disposed
                            // instead of passing it to RxJava's global error handler.
                            when {
                                rpcResponse.hasError() -> emitter.tryOnError(
                                        RpcException(rpcResponse.errorJson.toString()))
                                // A decoded body completes the Single; a reply with neither an
                                // error nor a body throws NullPointerException from handle itself,
                                // and the emitter is not settled here.
                                response != null -> emitter.onSuccess(response)
                                else -> throw NullPointerException()
                            }
                        }
                    }
                })
    }

    /**
     * Follows the same flow as getShadesForGroup, but GetShadeStatesFromGroupParams carries the
     * arguments and RpcShadeStateList is the decoded type.
     */
    override fun getShadeStatesForGroup(groupId: Int,
                                        shadeListRevstamp: Long): Single<RpcShadeStateList> {

        val request = GetShadeStatesFromGroupParams(groupId, shadeListRevstamp)

        return pyngCommandFactory.createQuery(
                "IRpcShades",
                "GetShadeStatesForGroup",
                request,
                { emitter: SingleEmitter<RpcShadeStateList>, commandId: Int ->
                    object : ResponseConsumer<RpcShadeStateList>(commandId, RpcShadeStateList::class.java,
                            MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse,
                                            response: RpcShadeStateList?) {
                            when {
                                rpcResponse.hasError() -> emitter.tryOnError(
                                        RpcException(rpcResponse.errorJson.toString()))
                                response != null -> emitter.onSuccess(response)
                                else -> throw NullPointerException()
                            }
                        }
                    }
                })
    }

    /**
     * From here on, every override passes its arguments unchanged to iRpcShadesImplOne. The
     * expression bodies take their return types from those calls, while decrementRooms and
     * incrementRooms declare Completable explicitly.
     */
    override fun beginRampRoomsDown(roomIds: IntArray) = iRpcShadesImplOne.beginRampRoomsDown(roomIds)

    override fun beginRampRoomsUp(roomIds: IntArray) = iRpcShadesImplOne.beginRampRoomsUp(roomIds)

    override fun beginRampShadesDown(channel: RpcShadeChannelType,
                                     shadeIds: IntArray) = iRpcShadesImplOne.beginRampShadesDown(channel, shadeIds)

    override fun beginRampShadesUp(channel: RpcShadeChannelType,
                                   shadeIds: IntArray) = iRpcShadesImplOne.beginRampShadesUp(channel, shadeIds)

    override fun decrementRooms(roomIds: IntArray): Completable = iRpcShadesImplOne.decrementRooms(roomIds)

    override fun decrementShades(channel: RpcShadeChannelType,
                                 shadeIds: IntArray) = iRpcShadesImplOne.decrementShades(channel, shadeIds)

    override fun endRampRooms(roomIds: IntArray) = iRpcShadesImplOne.endRampRooms(roomIds)

    override fun endRampShades(shadeIds: IntArray) = iRpcShadesImplOne.endRampShades(shadeIds)

    override fun getAllShadeStates(stateRevstamp: Long) = iRpcShadesImplOne.getAllShadeStates(stateRevstamp)

    override fun getAllShades(shadeListRevstamp: Long) = iRpcShadesImplOne.getAllShades(shadeListRevstamp)

    override fun getShadeStatesForRoom(roomIds: IntArray,
                                       stateRevstamp: Long) = iRpcShadesImplOne.getShadeStatesForRoom(roomIds, stateRevstamp)

    override fun incrementRooms(roomIds: IntArray): Completable = iRpcShadesImplOne.incrementRooms(roomIds)

    override fun incrementShades(channel: RpcShadeChannelType,
                                 shadeIds: IntArray) = iRpcShadesImplOne.incrementShades(channel, shadeIds)

    /**
     * minimumTime is passed through exactly as given; no default is applied at this level.
     */
    override fun requestAllShadeStateChangedEvents(minimumTime: Int) = iRpcShadesImplOne.requestAllShadeStateChangedEvents(minimumTime)


    override fun requestShadeStateChangedEvents(minimumTime: Int, shadeIds: IntArray) = iRpcShadesImplOne.requestShadeStateChangedEvents(minimumTime, shadeIds)


    override fun setShadeListChangedMinimumTime(minimumTime: Int) = iRpcShadesImplOne.setShadeListChangedMinimumTime(minimumTime)


    override fun setShadeStateChangedMinimumTime(minimumTime: Int) = iRpcShadesImplOne.setShadeStateChangedMinimumTime(minimumTime)


    /**
     * The array reference is handed on as it is, with no check on its length or contents.
     */
    override fun setShadeStates(shadeStateList: Array<RpcShadeState>) = iRpcShadesImplOne.setShadeStates(shadeStateList)


    override fun stopAllShadeStateChangedEvents() = iRpcShadesImplOne.stopAllShadeStateChangedEvents()

}
