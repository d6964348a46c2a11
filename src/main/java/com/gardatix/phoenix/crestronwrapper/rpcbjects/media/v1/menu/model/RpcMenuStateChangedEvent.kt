/*
 * Holds a menu state update in which all seven properties are nullable, so any JSON key may be
 * missing or null. The keys are capitalized, such as ItemCnt and IsMenuAvailable.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMenuStateChangedEvent(
    @Json(name = "Title")
    val title: String?,
    @Json(name = "Subtitle")
    val subtitle: String?,
    @Json(name = "ItemCnt")
    val itemCnt: Int?,
    @Json(name = "Level")
    val level: Int?,
    @Json(name = "MaxReqItems")
    val maxReqItems: Int?,
    @Json(name = "ListSpecificFunctions")
    val listSpecificFunctions: List<String>?,
    @Json(name = "IsMenuAvailable")
    val isMenuAvailable: Boolean?,
)
