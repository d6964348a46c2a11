/*
 * Implements the interrupt RPC interface mostly by delegation: every method except
 * getActiveInterrupts passes its arguments unchanged to the wrapped IRpcInterruptsImplOne and
 * returns that object's Single or Completable. getActiveInterrupts instead builds its own query
 * through PyngCommandFactory and sends the active-interrupt revstamp as the parameter object. The
 * factory hands the query's emitter and command id to a lambda. That lambda returns a
 * ResponseConsumer, which receives the reply already parsed by Moshi into an RpcInterruptList and
 * settles the emitter with either that list or an RpcException.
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
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

internal class IRpcInterruptsImplTwo(private val iRpcInterruptsImplOne: IRpcInterruptsImplOne, private val pyngCommandFactory: PyngCommandFactory) : IRpcInterrupts {

    override fun getAllInterrupts(interruptListRevstamp: Long): Single<RpcInterruptList> {
        return iRpcInterruptsImplOne.getAllInterrupts(interruptListRevstamp)
    }

    override fun getInterruptRooms(roomListRevstamp: Long): Single<RpcInterruptRoomList> {
        return iRpcInterruptsImplOne.getInterruptRooms(roomListRevstamp)
    }

    override fun disableInterrupts(interrupts: List<RpcInterruptToRoomsMapping>): Completable {
        return iRpcInterruptsImplOne.disableInterrupts(interrupts)
    }

    override fun enableInterrupts(interrupts: List<RpcInterruptToRoomsMapping>): Completable {
        return iRpcInterruptsImplOne.enableInterrupts(interrupts)
    }

    override fun getActiveInterrupts(activeInterruptRevstamp: Long): Single<RpcInterruptList> {
        // The type Moshi parses the reply into. It must match handle's response type, or a parsed
        // reply throws ClassCastException on its way into handle.
        val responseType: Type = RpcInterruptList::class.java
        // The first two arguments name the remote object and method as plain strings, so the
        // compiler does not check them against the interface being implemented.
        return pyngCommandFactory.createQuery("IRpcInterrupts", "GetActiveInterrupts",
                GetActiveInterruptsParam(activeInterruptRevstamp),
                { emitter: SingleEmitter<RpcInterruptList>, commandId: Int ->
                    // Emits the parsed response, or an RpcException when the reply carries an error
                    object : ResponseConsumer<RpcInterruptList>(commandId, responseType, MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcInterruptList?) {
                            // An error reply takes precedence: the emitter fails even if a parsed
                            // body came with it, and that body is discarded.
                            if (rpcResponse.hasError()) {
                                // tryOnError, unlike onError, silently drops the error when the
                                // subscriber has already disposed, so a late failing reply does
                                // not reach RxJava's global error handler. The string form of the
                                // error JSON becomes the exception message.
                                emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            } else {
                                emitter.onSuccess(response!!)
                            }
                        }
                    }
                })
    }

    override fun setInterruptChimeByName(interruptId: Int, chimeName: RpcChimeFriendlyName): Completable {
        return iRpcInterruptsImplOne.setInterruptChimeByName(interruptId,chimeName)
    }

    override fun setInterruptChime(interruptId: Int, newChime: String): Completable {
        return iRpcInterruptsImplOne.setInterruptChime(interruptId, newChime)
    }

    override fun setChimeVolume(roomId: Int, level: Int): Completable {
        return iRpcInterruptsImplOne.setChimeVolume(roomId, level)
    }

    override fun playChime(roomId: Int, chimeName: RpcChimeFriendlyName): Completable {
        return iRpcInterruptsImplOne.playChime(roomId,chimeName)
    }
}
