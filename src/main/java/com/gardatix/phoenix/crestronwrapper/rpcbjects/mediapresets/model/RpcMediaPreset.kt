/*
 * Describes one media preset as sent over RPC: its numeric id, the preset group it belongs to, and
 * optional provider and station details. Each property maps to the same capitalized JSON key for
 * both Gson and Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the two ids are non-nullable Ints; every provider and station field may be null.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaPreset (
        @SerializedName("Id") @Json(name="Id") val id: Int,
        @SerializedName("PresetGroupId") @Json(name="PresetGroupId") val presetGroupId: Int,
        @SerializedName("ProviderId") @Json(name="ProviderId") val providerId: String?,
        @SerializedName("ProviderStationId") @Json(name="ProviderStationId") val providerStationId: String?,
        @SerializedName("StationTunerValue") @Json(name="StationTunerValue") val stationTunerValue: String?,
        @SerializedName("StationCallLetters") @Json(name="StationCallLetters") val stationCallLetters: String?,
        @SerializedName("StationName") @Json(name="StationName") val stationName: String?,
        @SerializedName("StationImageKey") @Json(name="StationImageKey") val stationImageKey: String?
)
