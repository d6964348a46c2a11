package com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Url address of a voice service.
 */
@JsonClass(generateAdapter = true)
data class RpcVoiceUrl(
    /** Url address of a voice service. */
    @Json(name = "DialogServiceAddress")
    val voiceUrl: String
)
