/*
 * Contract for matching RPC responses to consumers by response id, and for exposing a stream of
 * every received id.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import io.reactivex.Flowable

interface ResponseDispatcher {
    fun register(responseConsumer: ResponseConsumer<*>)
    fun receivedResponseIds(): Flowable<Int>
    fun handleRpcResponse(rpcResponse: RpcPyngResponse.RpcResponse)
    fun unregister(responseId: Int)
    fun clear()
}
