/*
 * Implements the house RPC calls by asking the PyngCommandFactory for a query with the interface
 * name "IRpcHouse", a remote method name and an optional parameters object. Each implemented call
 * also passes a lambda that receives the SingleEmitter and a request id and returns a
 * ResponseConsumer, which decodes the reply into the target type with the shared Moshi instance.
 * The consumer's handle settles the Single: if the reply carries an error, it emits an
 * RpcException built from errorJson; otherwise it emits the decoded value. No state is kept
 * between calls, because each query builds its own consumer.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcCloudPairingResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcHouseInformation
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoomGroupList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoomList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResult

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Holds only the factory, so instances can serve concurrent calls without shared mutable state of
 * their own.
 */
class IRpcHouseImplOne(private val pyngCommandFactory: PyngCommandFactory) : IRpcHouse {

    override fun getHouseInformation() : Single<RpcHouseInformation> {
        // Passes null as the parameters object because this call takes no arguments; the consumer
        // is created per request, with the request id the factory supplies.
        return pyngCommandFactory.createQuery("IRpcHouse", "GetHouseInformation", null,
            { emitter: SingleEmitter<RpcHouseInformation>, requestId: Int ->
                object : ResponseConsumer<RpcHouseInformation>(requestId, RpcHouseInformation::class.java, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcHouseInformation?) {
                        // The error check comes first, so on a failed reply the decoded response
                        // is ignored even if it is non-null.
                        if (rpcResponse.hasError()) {
                            // tryOnError drops the error if the subscriber has already disposed,
                            // instead of sending it to RxJava's global undeliverable-error handler
                            // as onError would.
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            // If the reply has no error but decodes to null, the !! throws
                            // NullPointerException rather than emitting a value.
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            }
        )
    }

    override fun getAllRooms(revstamp: Long) : Single<RpcRoomList> {
        // The revstamp is sent wrapped in RoomListRevStampParams as the query's parameters object;
        // the handling matches getHouseInformation.
        return pyngCommandFactory.createQuery("IRpcHouse", "GetAllRooms", RoomListRevStampParams(revstamp),
            { emitter: SingleEmitter<RpcRoomList>, requestId: Int ->
                object : ResponseConsumer<RpcRoomList>(requestId, RpcRoomList::class.java, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcRoomList?) {
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            }
        )
    }

    override fun getAllRoomGroups(revstamp: Long) : Single<RpcRoomGroupList> {
        // Uses its own RoomGroupListRevStampParams wrapper for the revstamp, but decodes and
        // settles the reply the same way as the room list.
        return pyngCommandFactory.createQuery("IRpcHouse", "GetAllRoomGroups", RoomGroupListRevStampParams(revstamp),
            { emitter: SingleEmitter<RpcRoomGroupList>, requestId: Int ->
                object : ResponseConsumer<RpcRoomGroupList>(requestId, RpcRoomGroupList::class.java, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcRoomGroupList?) {
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            }
        )
    }

    override fun setRoomName(roomId: Int, newName: String) : Single<RpcSetRoomNameOperationResult> {
        return Single.never()
    }

    override fun setRoomDoNotDisturb(roomId: Int, newDoNotDisturb: Boolean) : Completable {
        return Completable.never()
    }

    override fun beginCloudPairing(disassociateAccounts: Boolean, homeFriendlyName: String, token: String, username: String, password: String) : Single<RpcCloudPairingResult> {
        return Single.never()
    }

    override fun validateAdvancedUserPassword(password: String) : Single<Boolean> {
        // Boolean::class.javaObjectType gives java.lang.Boolean rather than the primitive boolean
        // class, which matches the boxed Boolean? that handle receives.
        return pyngCommandFactory.createQuery("IRpcHouse", "ValidateAdvancedUserPassword", ValidateAdvancedUserParams(password),
            { emitter: SingleEmitter<Boolean>, requestId: Int ->
                object : ResponseConsumer<Boolean>(requestId, Boolean::class.javaObjectType, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Boolean?) {
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            // A decoded null is not read as false; it throws through the !!
                            // instead.
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            }
        )
    }

    override fun isAdvancedUserPasswordRequired() : Single<Boolean> {
        // The remote method is named IsAdvancedUserPasswordEnabled, and its boolean reply is
        // returned unchanged as the result of this call.
        return pyngCommandFactory.createQuery("IRpcHouse", "IsAdvancedUserPasswordEnabled", null,
            { emitter: SingleEmitter<Boolean>, requestId: Int ->
                object : ResponseConsumer<Boolean>(requestId, Boolean::class.javaObjectType, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Boolean?) {
                        if (rpcResponse.hasError()) {
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            }
        )
    }
}
