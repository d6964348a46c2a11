/*
 * Base class for a one-shot handler of the RPC response whose id equals responseId. The public
 * handle turns resultJson into responseType with Moshi and logs it at debug level when short. It
 * then passes both the raw response and the converted result to the abstract handle, so subclasses
 * can inspect the error fields as well as the result.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.lang.reflect.Type

/** 5 Kb */
private const val LONG_RESPONSE = 5000

abstract class ResponseConsumer<Response>(
    open val responseId: Int,
    val responseType: Type,
    private val moshi: Moshi
) {

    fun handle(rpcResponse: RpcPyngResponse.RpcResponse) {
        val response: Response? = try {
            val optResponse = moshi.adapter<Response?>(responseType).fromJsonValue(rpcResponse.resultJson)
            // Only results whose string form is at most 5000 characters are logged.
            optResponse.apply { if (optResponse.toString().length <= LONG_RESPONSE) Timber.d("Deserialized response -> $optResponse") }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        // When conversion throws, the subclass receives null.
        handle(rpcResponse, response as Response)
    }

    abstract fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Response?)
}
