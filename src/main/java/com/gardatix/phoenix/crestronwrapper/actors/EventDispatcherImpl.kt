/*
 * Routes RPC events through a two-level concurrent map. The outer map is keyed by event method and
 * the inner map by event name. handleRpcEvent looks up rpcEvent.method, then params.eventName, and
 * calls that consumer. Events with no match are logged and dropped. Each method and name pair
 * holds at most one consumer, so registering again replaces the earlier one.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class EventDispatcherImpl : EventDispatcher {
    private val eventConsumers: ConcurrentHashMap<String, MutableMap<String, EventConsumer<*>>> = ConcurrentHashMap()

    override fun handleRpcEvent(rpcEvent: RpcPyngResponse.RpcEvent) {
        Timber.i("Dispatching event -> $rpcEvent")
        eventConsumers[rpcEvent.method]?.also { eventMethodConsumers ->
            onEventMethodMapPresent(eventMethodConsumers, rpcEvent)
        }
    }

    /**
     * If the method already has an inner map, the consumer is put there, replacing any consumer
     * with the same name. Otherwise a new inner map is created.
     */
    override fun register(eventConsumer: EventConsumer<*>) {
        eventConsumers[eventConsumer.eventMethod]?.also { eventMethodConsumers ->
            eventMethodConsumers[eventConsumer.eventName] = eventConsumer
            // This non-local return leaves register itself, not just the lambda, so
            // createConsumerMap is skipped.
            return
        }
        createConsumerMap(eventConsumer)
    }

    /**
     * Only the name entry is removed. The method's inner map stays, even if it is now empty.
     */
    override fun unregister(eventMethod: String,
                            eventName: String) {
        eventConsumers[eventMethod]?.also {
            it.remove(eventName)
        }
    }

    /**
     * Drops every method map, so no events are delivered until consumers register again.
     */
    override fun clear() {
        eventConsumers.clear()
    }

    private fun onEventMethodMapPresent(eventMethodConsumers: Map<String, EventConsumer<*>>,
                                        rpcEvent: RpcPyngResponse.RpcEvent) {
        eventMethodConsumers[rpcEvent.params.eventName]?.also { eventConsumer ->
            onEventConsumerPresent(eventConsumer, rpcEvent)
        }
    }

    private fun onEventConsumerPresent(eventConsumer: EventConsumer<*>,
                                       rpcEvent: RpcPyngResponse.RpcEvent) {
        eventConsumer.handle(rpcEvent)
    }

    /**
     * Called only when the method has no inner map yet. It creates a concurrent map holding just
     * this consumer.
     */
    private fun createConsumerMap(eventConsumer: EventConsumer<*>) {
        val consumer = ConcurrentHashMap<String, EventConsumer<*>>()
        consumer[eventConsumer.eventName] = eventConsumer
        eventConsumers[eventConsumer.eventMethod] = consumer
    }

}
