/*
 * Carries a scene list change as JSON maps it: removed scene IDs and added or updated scenes, both
 * nullable, plus a required revision stamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcScene
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SceneListChangedEventArgs(
    @Json(name = "RemovedSceneIds")
    val removedSceneIds: IntArray?,
    @Json(name = "AddedOrUpdatedScenes")
    val addedOrUpdatedScenes: List<RpcScene>?,
    @Json(name = "SceneListRevstamp")
    val sceneListRevstamp: Long
)
