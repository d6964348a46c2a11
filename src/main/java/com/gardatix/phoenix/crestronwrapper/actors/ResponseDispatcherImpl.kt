/*
 * Keeps pending response consumers in a concurrent map keyed by response id. handleRpcResponse
 * first publishes the id, then removes and invokes the matching consumer, so each consumer handles
 * at most one response. Registering an id that is already pending replaces the earlier consumer.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.gardatix.net.CipPacketFraming
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import io.reactivex.processors.PublishProcessor
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class ResponseDispatcherImpl : ResponseDispatcher {
    private val responseConsumers: ConcurrentHashMap<Int, ResponseConsumer<*>> = ConcurrentHashMap()
    /**
     * A PublishProcessor emits only to current subscribers, so ids received before subscription
     * are not replayed.
     */
    private val receivedResponseIds: PublishProcessor<Int> = PublishProcessor.create()

    override fun register(responseConsumer: ResponseConsumer<*>) {
        responseConsumers[responseConsumer.responseId] = responseConsumer
    }

    override fun handleRpcResponse(rpcResponse: RpcPyngResponse.RpcResponse) {
        val s = "Dispatching rpc response > $rpcResponse"
        // The message is logged only when its length is within MAX_PAYLOAD_LENGTH.
        if (s.length <= CipPacketFraming.MAX_PAYLOAD_LENGTH) Timber.d(s)
        // The id is published before dispatch, even when no consumer is registered for it.
        receivedResponseIds.onNext(rpcResponse.id)
        dispatchResponse(rpcResponse)
    }

    private fun dispatchResponse(rpcResponse: RpcPyngResponse.RpcResponse) {
        // Removing before handling claims the consumer atomically, so a second response with the
        // same id finds nothing.
        responseConsumers.remove(rpcResponse.id)?.also { responseConsumer ->
            responseConsumer.handle(rpcResponse)
        }
    }

    override fun receivedResponseIds(): PublishProcessor<Int> {
        return receivedResponseIds
    }

    override fun unregister(responseId: Int) {
        responseConsumers.remove(responseId)
    }

    /**
     * Drops all pending consumers without signalling their emitters from here.
     */
    override fun clear() {
        responseConsumers.clear()
    }
}
