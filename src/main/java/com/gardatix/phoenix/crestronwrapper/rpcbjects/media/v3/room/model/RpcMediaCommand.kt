package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A media command.
 *
 * @property id Id of the command.
 * @property name Name of the command.
 * @property supportsIsActive Indicating if the command supports isActive state.
 * @property index Index of the command.
 * @property category Category of the command.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaCommand(
    @Json(name = "Id")
    val id: Int,
    @Json(name = "Name")
    val name: String,
    @Json(name = "SupportsIsActive")
    val supportsIsActive: Boolean,
    @Json(name = "Index")
    val index: Int,
    @Json(name = "Category")
    val category: String?
)
