/*
 * Holds one shade-list change event decoded by Moshi: the ids of removed shades and the added or
 * updated shades, both nullable, plus a required list revstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShade
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShadeListChangedEventArgs(
    @Json(name = "RemovedShadeIds")
    val removedShadeIds: IntArray?,
    @Json(name = "AddedOrUpdatedShades")
    val addedOrUpdatedShades: List<RpcShade>?,
    @Json(name="ShadeListRevstamp")
    val shadeListRevstamp: Long
) {

}
