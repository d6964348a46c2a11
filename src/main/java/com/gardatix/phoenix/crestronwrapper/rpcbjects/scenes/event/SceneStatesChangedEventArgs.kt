/*
 * Wraps the scene state list read from the JSON key SceneStates; the field is required and cannot
 * be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneStateList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SceneStatesChangedEventArgs(
    @Json(name = "SceneStates")
    val rpcSceneStateList: RpcSceneStateList
)
