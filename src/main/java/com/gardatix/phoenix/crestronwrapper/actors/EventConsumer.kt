/*
 * Base class for handling one kind of RPC event, identified by an event method and an event name.
 * The public handle turns the event's parameters JSON into paramsType with Moshi. It forwards to
 * the abstract handle only when that conversion yields a non-null value, so a bad or missing
 * payload is logged and the event is dropped.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.lang.reflect.Type

abstract class EventConsumer<Params>(
    val eventMethod: String,
    val eventName: String,
    val paramsType: Type,
    private val moshi: Moshi
) {
    fun handle(rpcEvent: RpcPyngResponse.RpcEvent) {
        val eventParams: Params? = try {
            val optParams = moshi.adapter<Params?>(paramsType).fromJsonValue(rpcEvent.params.parametersJson)
            // A null result is thrown so that null and parse failures share the same catch path
            // and are both dropped.
            if (optParams == null) throw NullPointerException()
            Timber.i("Deserialized event params -> $optParams")
            optParams
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e(e)
            null
        }
        // Subclass handlers therefore never receive null params.
        eventParams?.also { params -> handle(rpcEvent, params) }
    }

    abstract fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Params)
}
