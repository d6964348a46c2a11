/*
 * Implements the lights RPC interface by turning each call into a named method on the "IRpcLights"
 * object through PyngCommandFactory. The three read methods build queries that return a Single.
 * Each one supplies a ResponseConsumer tied to the query's commandId, which decodes the reply with
 * the shared Moshi instance. If the response reports an error, the Single fails with an
 * RpcException carrying the error JSON; otherwise it emits the decoded list. The other methods
 * wrap their arguments in a params object and return the Completable from createCommand, with no
 * reply decoding here. The class keeps no state apart from the factory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadStateList

import io.reactivex.Completable
import io.reactivex.Single

internal class IRpcLightsImpl(private val pyngCommandFactory: PyngCommandFactory) : IRpcLights {


    /**
     * The revstamp is wrapped in AllLoadsRevstamp and sent as the query's params.
     */
    override fun getAllLoads(revstamp: Long): Single<RpcLightLoadList> {
        return pyngCommandFactory.createQuery<RpcLightLoadList>("IRpcLights", "GetAllLoads", AllLoadsRevstamp(revstamp), { result, commandId ->
            object : ResponseConsumer<RpcLightLoadList>(commandId, RpcLightLoadList::class.java, MoshiProvider.get()) {
                // Called with the raw RPC response and the body already decoded into the list
                // type, which may be null.
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, data: RpcLightLoadList?) {
                    if (rpcResponse.hasError()) {
                        // tryOnError is used rather than onError, so in RxJava an error arriving
                        // after the Single was disposed is dropped instead of going to the global
                        // error handler.
                        result.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else {
                        // When there is no error but the decoded body is null, a
                        // NullPointerException is thrown out of handle and result is not signalled
                        // here.
                        data?.let {
                            result.onSuccess(data)
                        } ?: throw NullPointerException()


                    }
                }
            }

        })
    }

    /**
     * Follows the same flow as getAllLoads, but sends AllLoadStatesRevstamp and decodes a
     * load-state list.
     */
    override fun getAllLoadStates(revstamp: Long): Single<RpcLightLoadStateList> {
        return pyngCommandFactory.createQuery<RpcLightLoadStateList>("IRpcLights", "GetAllLoadStates", AllLoadStatesRevstamp(revstamp), { result, commandId ->
            object : ResponseConsumer<RpcLightLoadStateList>(commandId, RpcLightLoadStateList::class.java, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, data: RpcLightLoadStateList?) {
                    if (rpcResponse.hasError()) {
                        result.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else {
                        data?.let {
                            result.onSuccess(data)
                        } ?: throw NullPointerException()
                    }
                }
            }

        })
    }

    /**
     * The params are built first. For example, room ids [3, 7] with revstamp 42 are sent as
     * roomIdList and loadStateRevstamp.
     */
    override fun getLoadStatesForRooms(roomIdList: IntArray, revstamp: Long): Single<RpcLightLoadStateList> {
        val params = RoomLoadStatesParams(roomIdList, revstamp)
        return pyngCommandFactory.createQuery<RpcLightLoadStateList>("IRpcLights", "GetLoadStatesForRooms", params, { result, commandId ->
            object : ResponseConsumer<RpcLightLoadStateList>(commandId, RpcLightLoadStateList::class.java, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, data: RpcLightLoadStateList?) {
                    if (rpcResponse.hasError()) {
                        result.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else {
                        data?.let {
                            result.onSuccess(data)
                        } ?: throw NullPointerException()
                    }
                }
            }

        })
    }

    /**
     * Increment and decrement send the same IncDecRoomsParams shape; only the RPC method name
     * differs.
     */
    override fun incrementRooms(roomIdList: IntArray): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "IncrementRooms", IncDecRoomsParams(roomIdList))
    }

    override fun decrementRooms(roomIdList: IntArray): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "DecrementRooms", IncDecRoomsParams(roomIdList))
    }

    override fun setLoadStates(stateList: Array<RpcLightLoadState>): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "SetLoadStates", SetLoadStatesParams(stateList))
    }

    /**
     * The up, down and end ramp calls all send LightsRampParams with the room ids as given; only
     * the method name tells them apart.
     */
    override fun beginRampRoomsUp(roomIds: IntArray): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "BeginRampRoomsUp", LightsRampParams(roomIds))
    }

    override fun beginRampRoomsDown(roomIds: IntArray): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "BeginRampRoomsDown", LightsRampParams(roomIds))
    }

    override fun endRampRooms(roomIds: IntArray): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "EndRampRooms", LightsRampParams(roomIds))
    }

    /**
     * minimumTime is passed through unchanged inside RequestAllLoadStateChangesParams.
     */
    override fun requestAllLoadStateChangedEvents(minimumTime: Int): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "RequestAllLoadStateChangedEvents", RequestAllLoadStateChangesParams(minimumTime))
    }

    /**
     * The Kotlin name differs from the RPC name: this sends RequestLoadStateChangedEvents, with
     * the ids serialized as loadIdList.
     */
    override fun requestListLoadStateChangedEvents(loadIds: IntArray, minimumTime: Int): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "RequestLoadStateChangedEvents", RequestListLoadStateChangesParams(loadIds, minimumTime))
    }

    /**
     * Uses the createCommand overload without a params argument, since stopping all events needs
     * no input.
     */
    override fun stopAllLoadStateChangedEvents(): Completable {
        return pyngCommandFactory.createCommand("IRpcLights", "StopAllLoadStateChangedEvents")
    }
}
