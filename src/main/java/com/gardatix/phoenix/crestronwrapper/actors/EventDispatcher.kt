/*
 * Contract for routing incoming RPC events to consumers registered under an event method and event
 * name.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse

interface EventDispatcher {
    fun handleRpcEvent(rpcEvent: RpcPyngResponse.RpcEvent)
    fun register(eventConsumer: EventConsumer<*>)
    fun unregister(eventMethod: String, eventName: String)
    fun clear()
}
