/*
 * Holds the payload of a LightLoadStatesChanged event: a single required RpcLightLoadStateList
 * that Moshi maps from the JSON key "LoadStates".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadStateList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
/**
 * Data struct for Event.LightLoadStatesChanged.
 *
 * @property   rpcLightLoadStateList list of LightLoadStates.
 */
data class LightLoadStatesChangedEventArgs(
    @Json(name = "LoadStates")
    val rpcLightLoadStateList: RpcLightLoadStateList

)
