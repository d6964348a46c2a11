/*
 * Holds one interrupt as exchanged in JSON. Id, message, chime and duration are required, while
 * each other field is null when its key is absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this class through RpcInterruptJsonAdapter, found by that name in this
 * package.
 */
@JsonClass(generateAdapter = true)
data class RpcInterrupt(
    @Json(name = "Id")
    val id: Int,
    @Json(name = "Message")
    val message: String,
    @Json(name = "Chime")
    val chime: String,
    @Json(name = "Duration")
    val duration: Int,
    @Json(name = "EnabledInRooms")
    val enabledInRooms: List<Int>?,
    @Json(name = "OwnerId")
    val ownerId: Int?,
    @Json(name = "OwnerType")
    val ownerType: RpcOwnerType?,
    @Json(name = "EventType")
    val eventType: RpcEventType?,
    @Json(name = "BypassDoNotDisturb")
    val bypassDoNotDisturb: Boolean?,
    @Json(name = "PreferRoomSpeakers")
    val preferRoomSpeakers: Boolean?,
    @Json(name = "ChimeName")
    val chimeName: RpcChimeFriendlyName?
)
