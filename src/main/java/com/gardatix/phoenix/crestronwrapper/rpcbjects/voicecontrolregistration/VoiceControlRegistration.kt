package com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration

import com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration.model.RpcVoiceUrl

import io.reactivex.Single

/**
 * API for retrieving information about voice control from the Home.
 */
interface VoiceControlRegistration {

    /**
     * Gets the url address of a voice service.
     * @return
     * - [RpcVoiceUrl] when command was accepted and the operation was successful;
     * - otherwise — [Single.error] with appropriate [Throwable].
     */
    fun getVoiceUrl(): Single<RpcVoiceUrl>

    companion object {
        /** Tells the server the name of the business object. */
        const val INSTANCE_NAME = "VoiceControlRegistration"
        /** Tells the server the name of the property. */
        const val PROPERTY_VOICE_URL = "DialogServiceAddress"
        // This is a generic property read. PROPERTY_VOICE_URL must match the @Json name in
        // RpcVoiceUrl for the reply to parse.
        internal const val COMMAND_GET_PROPERTY = "GetProperty"
    }
}
