/*
 * Implements room renaming and do-not-disturb over the IRpcHouse RPC instance, and forwards every
 * other IRpcHouse member to the wrapped IRpcHouseImplOne. Renaming is sent as a query whose
 * response consumer turns the reply into a Single result or error. Do-not-disturb is sent as a
 * command that returns a Completable with no decoded result.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResult

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

class IRpcHouseImplTwo(
    iRpcHouseImplOne: IRpcHouseImplOne,
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcHouse by iRpcHouseImplOne {

    override fun setRoomName(
        roomId: Int,
        newName: String
    ): Single<RpcSetRoomNameOperationResult> {
        // The factory receives a builder that takes the emitter and the request id. The consumer
        // it builds is given the result class and the shared Moshi instance.
        return pyngCommandFactory.createQuery(
            instanceName = "IRpcHouse",
            methodName = "SetRoomName",
            params = SetRoomNameParams(roomId, newName),
            responseConsumerFactory = { singleEmitter: SingleEmitter<RpcSetRoomNameOperationResult>, id: Int ->
                object : ResponseConsumer<RpcSetRoomNameOperationResult>(
                    id,
                    RpcSetRoomNameOperationResult::class.java,
                    MoshiProvider.get()
                ) {
                    override fun handle(
                        rpcResponse: RpcPyngResponse.RpcResponse,
                        response: RpcSetRoomNameOperationResult?
                    ) {
                        // An error reply ends the Single with an RpcException carrying the error
                        // JSON text. tryOnError skips an already disposed emitter instead of
                        // raising an undeliverable error.
                        if (rpcResponse.hasError()) {
                            singleEmitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            return
                        }
                        // A successful reply with no decoded body throws NullPointerException here
                        // instead of emitting success.
                        singleEmitter.onSuccess(response ?: throw NullPointerException())
                    }
                }
            }
        )
    }

    override fun setRoomDoNotDisturb(roomId: Int, newDoNotDisturb: Boolean): Completable {
        return pyngCommandFactory.createCommand(
            instanceName = "IRpcHouse",
            methodName = "SetRoomDoNotDisturb",
            params = SetRoomDoNotDisturbParams(roomId, newDoNotDisturb)
        )
    }
}
