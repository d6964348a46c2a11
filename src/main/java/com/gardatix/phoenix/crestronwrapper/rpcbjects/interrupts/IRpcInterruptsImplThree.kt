/*
 * Implements the interrupts RPC interface by splitting work between two paths. Room lookup, chime
 * playback, chime volume and chime-by-name calls are sent directly as "IRpcInterrupts" queries or
 * commands through the PyngCommandFactory. Interrupt listing, enabling, disabling and chime
 * setting are passed unchanged to the wrapped IRpcInterruptsImplTwo. GetInterruptRooms decodes its
 * reply into RpcInterruptRoomList with the Moshi instance and completes the returned Single with
 * it or with an RpcException. The class keeps no state of its own beyond these two collaborators.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcChimeFriendlyName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptRoomList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptToRoomsMapping

import io.reactivex.Completable
import io.reactivex.Single

internal class IRpcInterruptsImplThree(
    private val iRpcInterruptsImplTwo: IRpcInterruptsImplTwo,
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcInterrupts {
    /**
     * Unlike the empty local answer in IRpcInterruptsImplOne, this sends the room-list revstamp as
     * a query and waits for the consumer to complete the Single.
     */
    override fun getInterruptRooms(roomListRevstamp: Long): Single<RpcInterruptRoomList> {
        val params = GetInterruptableRoomsParams(roomListRevstamp)
        return pyngCommandFactory.createQuery(
            "IRpcInterrupts",
            "GetInterruptRooms",
            params,
            responseConsumerFactory = { e, commandId ->
            object : ResponseConsumer<RpcInterruptRoomList>(
                commandId,
                RpcInterruptRoomList::class.java,
                MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcInterruptRoomList?) {
                    if (!rpcResponse.hasError()) {
                        // Success requires an error-free response with a non-null decoded body. An
                        // error is wrapped as an RpcException holding the error JSON text and
                        // delivered with tryOnError, which ignores an already disposed subscriber.
                        e.onSuccess(response!!)
                    } else {
                        e.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }
                }
            }
        })
    }

    override fun playChime(roomId: Int, chimeName: RpcChimeFriendlyName): Completable {
        val params = PlayChimeParams(roomId, chimeName)
        return pyngCommandFactory.createCommand(
            "IRpcInterrupts",
            "PlayChime",
            params
        )
    }

    override fun setChimeVolume(roomId: Int, level: Int): Completable {
        val params = SetChimeVolumeParams(roomId, level)
        return pyngCommandFactory.createCommand(
            "IRpcInterrupts",
            "SetChimeVolume",
            params
        )
    }

    override fun setInterruptChimeByName(interruptId: Int, chimeName: RpcChimeFriendlyName): Completable {
        val params = SetInterruptChimeByNameParams(interruptId, chimeName)
        return pyngCommandFactory.createCommand(
            "IRpcInterrupts",
            "SetInterruptChimeByName",
            params
        )
    }

    /**
     * From here on each method returns the delegate's Completable or Single as is, so errors and
     * timing come entirely from IRpcInterruptsImplTwo.
     */
    override fun disableInterrupts(interrupts: List<RpcInterruptToRoomsMapping>): Completable {
        return iRpcInterruptsImplTwo.disableInterrupts(interrupts)
    }

    override fun enableInterrupts(interrupts: List<RpcInterruptToRoomsMapping>): Completable {
        return iRpcInterruptsImplTwo.enableInterrupts(interrupts)
    }

    override fun getActiveInterrupts(activeInterruptRevstamp: Long): Single<RpcInterruptList> {
        return iRpcInterruptsImplTwo.getActiveInterrupts(activeInterruptRevstamp)
    }

    override fun getAllInterrupts(interruptListRevstamp: Long): Single<RpcInterruptList> {
        return iRpcInterruptsImplTwo.getAllInterrupts(interruptListRevstamp)
    }

    override fun setInterruptChime(interruptId: Int, newChime: String): Completable {
        return iRpcInterruptsImplTwo.setInterruptChime(interruptId, newChime)
    }
}
