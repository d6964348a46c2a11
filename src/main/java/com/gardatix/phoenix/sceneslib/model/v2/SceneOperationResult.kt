/*
 * Pairs a scene id with the result code of an operation on that scene.
 */
package com.gardatix.phoenix.sceneslib.model.v2

data class SceneOperationResult(val sceneId: Int, val errorCode: SceneOperationResultCode)
