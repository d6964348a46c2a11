/*
 * Holds a nullable list of scene states plus a non-null Long revstamp, keyed SceneStates and
 * StateRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSceneStateList(
    @Json(name = "SceneStates")
    val sceneStates: List<RpcSceneState>?,

    @Json(name = "StateRevstamp")
    val stateRevstamp: Long
)
