/*
 * Event data for a change in audio settings. The JSON key "endPointId" maps to endpointId, and
 * changedProperties holds untyped values or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcAudioSettingsChangedEventArgs(
    @Json(name="roomId") val roomId: Int,
    @Json(name="endPointId") val endpointId: Int,
    @Json(name="audioSetting") val audioSetting: Int,
    @Json(name="changedProperties") val changedProperties: Map<String, Any>?
)
