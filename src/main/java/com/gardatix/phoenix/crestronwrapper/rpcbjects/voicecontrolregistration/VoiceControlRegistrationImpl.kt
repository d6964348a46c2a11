/*
 * Asks the Home for the DialogServiceAddress property of the VoiceControlRegistration object and
 * turns the reply into a Single of RpcVoiceUrl. The Pyng command factory builds the GetProperty
 * query. For each request it calls the lambda given here with the emitter and request id, and the
 * lambda returns a ResponseConsumer that settles the emitter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.GetPropertyParams
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration.model.RpcVoiceUrl

import io.reactivex.Single

/**
 * Implementation of [VoiceControlRegistration].
 */
class VoiceControlRegistrationImpl(
        /** Pyng command factory. */
        private val pyngCommandFactory: PyngCommandFactory
): VoiceControlRegistration {

    override fun getVoiceUrl(): Single<RpcVoiceUrl> =
        pyngCommandFactory
            .createQuery<RpcVoiceUrl>(
                VoiceControlRegistration.INSTANCE_NAME,
                VoiceControlRegistration.COMMAND_GET_PROPERTY,
                GetPropertyParams(VoiceControlRegistration.PROPERTY_VOICE_URL),
                { emitter, requestId ->
                    object : ResponseConsumer<RpcVoiceUrl>(requestId, RpcVoiceUrl::class.java, MoshiProvider.get()) {
                        override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcVoiceUrl?) {
                            // An error response fails the Single with an RpcException carrying the
                            // error JSON as text, and tryOnError does not throw if the emitter is
                            // already disposed.
                            if (rpcResponse.hasError()) {
                                emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                            } else {
                                // Success requires a parsed body, because the double-bang operator
                                // throws NullPointerException when it is null.
                                emitter.onSuccess(response!!)
                            }
                        }
                    }
                })
}
