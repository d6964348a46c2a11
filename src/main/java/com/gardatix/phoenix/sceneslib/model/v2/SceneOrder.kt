/*
 * Gives one room's scenes of one type, in the order listed in sceneIds, under an ordering mode.
 */
package com.gardatix.phoenix.sceneslib.model.v2

import com.gardatix.phoenix.sceneslib.model.SceneType

data class SceneOrder(val roomId: Int, val sceneType: SceneType, val sceneOrderingMode: SceneOrderingMode, val sceneIds: List<Int>)
