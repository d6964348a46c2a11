/*
 * A quick action list with its revstamp; the list may be null or absent, but
 * QuickActionListRevstamp is required.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcQuickActionList(
    @Json(name = "QuickActions") val quickActions: List<RpcQuickAction>?,
    @Json(name = "QuickActionListRevstamp") val quickActionListRevstamp: Long,
)
