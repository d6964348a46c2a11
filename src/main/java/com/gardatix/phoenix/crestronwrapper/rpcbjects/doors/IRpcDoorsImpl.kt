/*
 * Maps the door RPC interface onto the command factory, naming the service "IRpcDoors" and a
 * method string for each call. The two queries yield a Single and the door command yields a Maybe.
 * Each of these three builds a ResponseConsumer from the request id, a target Type and a Moshi
 * instance, and its handle method turns an error reply into an RpcException and a body into a
 * value. The two event calls are plain Completable commands with no reply body. The only state
 * held is the factory passed in.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCommandType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorStateList

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class IRpcDoorsImpl(private val pyngCommandFactory: PyngCommandFactory) : IRpcDoors {

    /**
     * The revstamp is wrapped in DoorListParams and sent as the query's parameters; the factory
     * passes the emitter and request id into the lambda.
     */
    override fun getAllDoors(doorListRevstamp: Long): Single<RpcDoorList> {
        val params = DoorListParams(doorListRevstamp)
        val type: Type = RpcDoorList::class.java
        return pyngCommandFactory.createQuery(
            "IRpcDoors",
            "GetAllDoors",
            params,
            { emitter: SingleEmitter<RpcDoorList>, rpcRequestId: Int ->
                object : ResponseConsumer<RpcDoorList>(rpcRequestId, type, MoshiProvider.get()) {
                    public override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcDoorList?) {
                        // The error check comes first, so an error reply fails the Single even
                        // when a body was parsed; tryOnError emits nothing and returns false once
                        // the downstream is disposed or terminated.
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
                        } else {
                            // A Single cannot complete empty, so a success reply with no body
                            // throws NullPointerException out of handle instead of emitting.
                            emitter.onSuccess(response ?: throw NullPointerException())
                        }
                    }
                }
            })
    }

    /**
     * Same flow as getAllDoors, with the state revstamp in DoorStatesListParams and
     * RpcDoorStateList as the target type.
     */
    override fun getAllDoorStates(doorStateRevstamp: Long): Single<RpcDoorStateList> {
        val params = DoorStatesListParams(doorStateRevstamp)
        val type: Type = RpcDoorStateList::class.java
        return pyngCommandFactory.createQuery(
            "IRpcDoors",
            "GetAllDoorStates",
            params,
            { emitter: SingleEmitter<RpcDoorStateList>, rpcRequestId: Int ->
                object : ResponseConsumer<RpcDoorStateList>(rpcRequestId, type, MoshiProvider.get()) {
                    public override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcDoorStateList?) {
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
                        } else {
                            emitter.onSuccess(response ?: throw NullPointerException())
                        }
                    }
                }
            })
    }

    override fun executeDoorCommands(doors: List<RpcDoorCommand>, commandType: RpcDoorCommandType): Maybe<Array<RpcDoorOperationResult>> {
        val params = ExecuteDoorCommandsParams(doors, commandType)
        // The array class is the target Type, so the reply body is read as an array of per-door
        // results.
        val type: Type = Array<RpcDoorOperationResult>::class.java
        // createCommandWithResult yields a Maybe, so a reply without a body can complete empty
        // instead of throwing.
        return pyngCommandFactory.createCommandWithResult(
            "IRpcDoors",
            "ExecuteDoorCommands",
            params,
            { emitter: MaybeEmitter<Array<RpcDoorOperationResult>>, rpcRequestId: Int ->
                object : ResponseConsumer<Array<RpcDoorOperationResult>>(rpcRequestId, type, MoshiProvider.get()) {
                    // Same error rule as the queries; a reply with no result body completes the
                    // Maybe empty.
                    public override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Array<RpcDoorOperationResult>?) {
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException("${rpcResponse.errorJson}"))
                        } else if (response != null) {
                            emitter.onSuccess(response)
                        } else {
                            emitter.onComplete()
                        }
                    }
                }
            })
    }

    /**
     * minimumTime goes into the params, whose own default of 0 applies only when a caller omits
     * it.
     */
    override fun requestAllDoorStateChangedEvents(minimumTime: Int): Completable {
        return pyngCommandFactory.createCommand(
            "IRpcDoors",
            "RequestAllDoorStateChangedEvents",
            RequestAllDoorStateChangedEventsParams(minimumTime)
        )
    }

    /**
     * Unlike the other calls, this one passes no params object.
     */
    override fun stopAllDoorStateChangedEvents(): Completable {
        return pyngCommandFactory.createCommand(
            "IRpcDoors",
            "StopAllDoorStateChangedEvents"
        )
    }
}
