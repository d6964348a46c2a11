/*
 * Wraps the shade-state list carried by a shade-states change event under the required JSON key
 * ShadeStates.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeStateList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShadeStatesChangedEventArgs(
    @Json(name="ShadeStates")
    val rpcShadeStateList: RpcShadeStateList
) {

}
