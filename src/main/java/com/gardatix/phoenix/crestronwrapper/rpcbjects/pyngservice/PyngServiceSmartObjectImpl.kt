/*
 * Fetches the time zone id by sending a GetProperty query for TimeZoneId through
 * PyngCommandFactory. The factory gets a lambda that takes the Single's emitter and the command
 * id. With them it builds a ResponseConsumer typed to RpcTimeZoneId that uses the shared Moshi
 * instance. That consumer's handle method then fails or completes the Single.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.GetPropertyParams
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.model.RpcTimeZoneId

import io.reactivex.Single
import io.reactivex.SingleEmitter

internal class PyngServiceSmartObjectImpl(private val pyngCommandFactory: PyngCommandFactory) : PyngServiceSmartObject {

    override fun getTimeZoneId(): Single<RpcTimeZoneId> =
        pyngCommandFactory.createQuery(
            PyngServiceSmartObject.INSTANCE_NAME,
            PyngServiceSmartObject.COMMAND_GET_PROPERTY,
            GetPropertyParams(PyngServiceSmartObject.PROPERTY_TIME_ZONE_ID),
            { emitter: SingleEmitter<RpcTimeZoneId>, commandId: Int ->
                // Emits the parsed response, or an RpcException when the response carries an error
                object : ResponseConsumer<RpcTimeZoneId>(commandId, RpcTimeZoneId::class.java, MoshiProvider.get()) {
                    override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcTimeZoneId?) {
                        if (rpcResponse.hasError()) {
                            // tryOnError is used so that an error arriving after the Single has
                            // already finished or been disposed is dropped. With plain onError it
                            // would go to RxJava's global error handler.
                            emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                        } else {
                            // A response without an error must carry a parsed body, because !!
                            // throws a NullPointerException when it is null.
                            emitter.onSuccess(response!!)
                        }
                    }
                }
            }
        )
}
