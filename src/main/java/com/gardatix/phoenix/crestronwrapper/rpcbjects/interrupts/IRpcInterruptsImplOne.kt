/*
 * Implements the interrupts RPC interface by turning calls into requests on the "IRpcInterrupts"
 * service through a shared PyngCommandFactory. GetAllInterrupts goes out as a query. Its response
 * consumer decodes the reply into RpcInterruptList with the Moshi instance and completes the
 * returned Single. DisableInterrupts, EnableInterrupts and SetInterruptChime go out as commands
 * built from small private param classes. The active-interrupt list, room list, chime playback,
 * chime volume and chime-by-name calls answer locally without touching the factory, and no state
 * is kept besides the factory, so calls need no particular order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcChimeFriendlyName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptRoomList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptToRoomsMapping
import com.google.gson.annotations.SerializedName

import io.reactivex.Completable
import io.reactivex.Single

internal class IRpcInterruptsImplOne(
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcInterrupts {

    /**
     * The factory calls the consumer lambda with the emitter and command id. The consumer then
     * completes the Single once, either with the decoded list or with an RpcException carrying the
     * error JSON as text.
     */
    override fun getAllInterrupts(interruptListRevstamp: Long): Single<RpcInterruptList> {
        val params = GetAllInterruptsParam(interruptListRevstamp)
        return pyngCommandFactory.createQuery(
            "IRpcInterrupts",
            "GetAllInterrupts",
            params,
            responseConsumerFactory = { e, commandId ->
            object : ResponseConsumer<RpcInterruptList>(
                commandId,
                RpcInterruptList::class.java,
                MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcInterruptList?) {
                    // Only a response without an error counts as success, and its decoded body
                    // must then be non-null for the !! to pass.
                    if (!rpcResponse.hasError()) {
                        e.onSuccess(response!!)
                    } else {
                        // tryOnError is used so that an error arriving after the subscriber has
                        // disposed is dropped rather than sent to the global RxJava error handler.
                        e.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }
                }
            }
        })
    }

    override fun getActiveInterrupts(activeInterruptRevstamp: Long): Single<RpcInterruptList> {
        // Replies at once with an empty list and revstamp 0, whatever revstamp is passed, without
        // sending a query.
        return Single.just(RpcInterruptList(listOf(), 0))
    }

    override fun getInterruptRooms(roomListRevstamp: Long): Single<RpcInterruptRoomList> {
        return Single.just(RpcInterruptRoomList(listOf(), 0))
    }

    override fun disableInterrupts(interrupts: List<RpcInterruptToRoomsMapping>): Completable {
        val params = DisableInterruptsParam(interrupts)
        return pyngCommandFactory.createCommand(
            "IRpcInterrupts",
            "DisableInterrupts",
            params
        )
    }

    override fun enableInterrupts(interrupts: List<RpcInterruptToRoomsMapping>): Completable {
        val params = EnableInterruptsParam(interrupts)
        return pyngCommandFactory.createCommand(
            "IRpcInterrupts",
            "EnableInterrupts",
            params
        )
    }

    override fun playChime(roomId: Int, chimeName: RpcChimeFriendlyName): Completable {
        // Completes immediately without sending a command, so roomId and chimeName have no effect
        // here.
        return Completable.complete()
    }

    override fun setChimeVolume(roomId: Int, level: Int): Completable {
        return Completable.complete()
    }

    override fun setInterruptChime(interruptId: Int, newChime: String): Completable {
        val params = SetInterruptChimeParam(interruptId, newChime)
        return pyngCommandFactory.createCommand(
            "IRpcInterrupts",
            "SetInterruptChime",
            params
        )
    }

    override fun setInterruptChimeByName(interruptId: Int, chimeName: RpcChimeFriendlyName): Completable {
        return Completable.complete()
    }

    /**
     * The revstamp defaults to 0 when none is given.
     */
    private data class GetAllInterruptsParam(
        @SerializedName("interruptListRevstamp")
        val interruptListRevstamp: Long = 0
    ): Params

    private data class DisableInterruptsParam(
        @SerializedName("interrupts")
        val interrupts: List<RpcInterruptToRoomsMapping>
    ): Params

    private data class SetInterruptChimeParam(
        @SerializedName("interruptId")
        val interruptId: Int,
        @SerializedName("newChime")
        val newChime: String
    ): Params

    private data class EnableInterruptsParam(
        @SerializedName("interrupts")
        val interrupts: List<RpcInterruptToRoomsMapping>
    ): Params
}
