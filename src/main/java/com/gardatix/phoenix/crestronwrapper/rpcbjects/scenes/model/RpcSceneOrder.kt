/*
 * Holds a room id, a scene type, an ordering mode and an optional list of scene ids, each under
 * its @Json key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSceneOrder(
    @Json(name = "RoomId")
    val roomId: Int,
    @Json(name = "Type")
    val sceneType: RpcSceneType,
    @Json(name = "Mode")
    val sceneOrderingMode: RpcSceneOrderingMode,
    @Json(name = "SceneIds")
    val sceneIds: List<Int>?
)
