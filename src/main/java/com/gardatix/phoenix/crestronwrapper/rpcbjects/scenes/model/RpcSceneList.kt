/*
 * Wraps a possibly absent list of scenes together with a required Long SceneListRevstamp value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSceneList(
    @param:Json(name = "Scenes") val scenes: List<RpcScene>?,
    @param:Json(name = "SceneListRevstamp") val sceneListRevstamp: Long,
)
