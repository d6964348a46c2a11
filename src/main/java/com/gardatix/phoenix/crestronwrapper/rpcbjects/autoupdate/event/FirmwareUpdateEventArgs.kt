/*
 * Carries a firmware version and its update URL, read from the JSON keys Version and UpdateUrl.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.autoupdate.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareUpdateEventArgs(
        @Json(name = "Version")
        val version: String,
        @Json(name = "UpdateUrl")
        val updateUrl: String
)
