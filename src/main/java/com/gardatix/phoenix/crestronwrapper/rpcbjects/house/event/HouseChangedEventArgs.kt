/*
 * Holds the event payload that carries updated house information, serialized under the JSON key
 * HouseInformation.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcHouseInformation
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HouseChangedEventArgs(
        @Json(name = "HouseInformation") val rpcHouseInformation: RpcHouseInformation
)
