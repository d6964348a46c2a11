/*
 * Pairs a scene's numeric id with its state, mapped to the JSON keys SceneId and State.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSceneState(
    @Json(name = "SceneId")
    val sceneId: Int,

    @Json(name = "State")
    val state: RpcSceneStateType
)
