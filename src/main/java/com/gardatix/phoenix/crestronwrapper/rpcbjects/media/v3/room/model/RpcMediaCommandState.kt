package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * State of a media command.
 *
 * @property id Id of the command.
 * @property isActive Indicating if the command state is active.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaCommandState(
    @Json(name = "Id")
    val id: Int,
    @Json(name = "IsActive")
    val isActive: Boolean
)
