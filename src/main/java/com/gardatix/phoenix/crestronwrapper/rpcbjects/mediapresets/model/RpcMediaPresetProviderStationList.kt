/*
 * Pairs a provider id with its stations under "ProviderId" and "Stations"; providerId is required,
 * while an absent or null stations array gives null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPresetProviderStationList(
    @Json(name = PROVIDER_ID) val providerId: String,
    @Json(name = STATIONS) val stations: List<RpcMediaPresetProviderStation>?
) {
    companion object {
        const val PROVIDER_ID = "ProviderId"
        const val STATIONS = "Stations"
    }
}
