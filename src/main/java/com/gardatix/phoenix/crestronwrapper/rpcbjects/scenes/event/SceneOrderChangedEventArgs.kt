/*
 * Carries a scene order change: the updated order entries, which the JSON may omit or set to null,
 * and a required revision stamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SceneOrderChangedEventArgs(
    @Json(name = "UpdatedSceneOrder")
    val updatedSceneOrder: List<RpcSceneOrder>?,
    @Json(name = "SceneOrderRevstamp")
    val sceneOrderRevstamp: Long
)
