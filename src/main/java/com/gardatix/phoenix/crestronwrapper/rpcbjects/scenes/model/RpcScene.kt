/*
 * Holds one scene as read from or written to JSON. Each property maps to a capitalised JSON key,
 * and the three nullable properties may be absent from the JSON.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi maps each constructor parameter to the key in its Json name, so renaming a Kotlin property
 * leaves the JSON unchanged.
 */
@JsonClass(generateAdapter = true)
data class RpcScene(
    @param:Json(name = "Id") val id: Int,
    @param:Json(name = "Type") val sceneType: RpcSceneType,
    @param:Json(name = "SceneName") val sceneName: String,
    @param:Json(name = "RoomId") val roomId: Int,
    @param:Json(name = "IconId") val iconId: RpcSceneIcon,
    @param:Json(name = "VisibleInRooms") val visibleInRooms: List<Int>?,
    @param:Json(name = "Capabilities")val capabilities: List<RpcSceneCapability>?,
    @param:Json(name = "RampTime") val rampTime: Int,
    @param:Json(name = "RecallTimeout") val recallTimeout: Int,
    @param:Json(name = "CustomIconName") val customIconName: String?
)
