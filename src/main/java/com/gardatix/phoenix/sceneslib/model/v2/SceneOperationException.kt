/*
 * A runtime exception that carries a scene operation result code, with a message that replaces the
 * Throwable message.
 */
package com.gardatix.phoenix.sceneslib.model.v2

data class SceneOperationException constructor(val sceneOperationResultCode: SceneOperationResultCode, override val message: String) : RuntimeException()
