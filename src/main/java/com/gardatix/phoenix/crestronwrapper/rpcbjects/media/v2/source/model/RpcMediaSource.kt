/*
 * Describes one media source read from or written to JSON, with each property bound by @Json to a
 * PascalCase key. Accounts uses the v5 model package, while the other types come from this one.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaSourceAccount
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id, Name, TargetUserInterface, HasAudio, HasVideo and IconId are non-null, so a missing or null
 * value fails parsing. The other eight properties are nullable and become null when absent.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSource(
        @Json(name = "Id") val id: Int,
        @Json(name = "Name") val name: String,
        @Json(name = "TargetUserInterface") val targetUserInterface: RpcMediaSourceTargetUserInterface,
        @Json(name = "HasAudio") val hasAudio: Boolean,
        @Json(name = "HasVideo") val hasVideo: Boolean,
        @Json(name = "IconId") val iconId: Int,
        @Json(name = "IconKey") val iconKey: String?,
        @Json(name = "SupportedCommands") val supportedCommands: List<RpcMediaSourceCommand>?,
        @Json(name = "CustomCommands") val customCommands: List<RpcMediaSourceCustomCommand>?,
        @Json(name = "LocalAddress") val localAddress: String?,
        @Json(name = "ProviderId") val providerId: String?,
        @Json(name = "OwnerDeviceId") val ownerDeviceId: Int?,
        @Json(name = "HasCustomUserInterface") val hasCustomUserInterface: Boolean?,
        @Json(name = "Accounts") val accounts: List<RpcMediaSourceAccount>?
)
