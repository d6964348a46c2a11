/*
 * Holds a house's descriptive data for Moshi to read and write, mapping each PascalCase JSON key
 * to a camelCase property. Non-null String properties must be present and non-null in the JSON,
 * while nullable ones may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.RpcApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds this class's adapter by looking for a class named RpcHouseInformationJsonAdapter
 * that takes a Moshi, so renaming either class breaks the lookup.
 */
@JsonClass(generateAdapter = true)
data class RpcHouseInformation(
        @Json(name = "HostName")
        var hostName: String,
        @Json(name = "SystemName")
        var systemName: String?,
        @Json(name = "DealerName")
        var dealerName: String,
        @Json(name = "DealerPhone")
        var dealerPhone: String,
        @Json(name = "DealerEmail")
        var dealerEmail: String,
        @Json(name = "Latitude")
        var latitude: String,
        @Json(name = "Longitude")
        var longitude: String,
        @Json(name = "PrimaryImageKey")
        var primaryImageKey: String,
        @Json(name = "EnabledVoiceServices")
        var voiceServices: List<RpcVoiceServices>?,
        @Json(name = "RpcApis")
        val rpcApis: List<RpcApi>?,
        @Json(name = "SerialNumber")
        val serialNumber: String?,
        @Json(name = "MacAddress")
        val macAddress: String?
)
