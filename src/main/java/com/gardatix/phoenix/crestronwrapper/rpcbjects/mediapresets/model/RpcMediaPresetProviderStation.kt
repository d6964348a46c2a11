/*
 * Holds one station of a media preset provider, with six required string fields. The companion
 * constants give each field's JSON key and are reused by the station adapter when writing.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPresetProviderStation(
    @Json(name = ID) val id: String,
    @Json(name = PROVIDER_ID) val providerId: String,
    @Json(name = TUNER_VALUE) val tunerValue: String,
    @Json(name = CALL_LETTERS) val callLetters: String,
    @Json(name = NAME) val name: String,
    @Json(name = IMAGE_KEY) val imageKey: String
) {
    companion object {
        const val ID = "Id"
        const val PROVIDER_ID = "ProviderId"
        const val TUNER_VALUE = "TunerValue"
        const val CALL_LETTERS = "CallLetters"
        const val NAME = "Name"
        const val IMAGE_KEY = "ImageKey"
    }
}
