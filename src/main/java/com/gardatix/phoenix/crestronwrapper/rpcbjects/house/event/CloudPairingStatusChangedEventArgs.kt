/*
 * Holds the event payload that reports a new cloud pairing status; Moshi reads and writes it under
 * the JSON key ResultStatus.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcCloudPairingStatusCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudPairingStatusChangedEventArgs(
        @Json(name = "ResultStatus") val resultStatus: RpcCloudPairingStatusCode
)
