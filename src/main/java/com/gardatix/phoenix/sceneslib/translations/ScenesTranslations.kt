/*
 * Declares the user-facing strings the scenes library needs: action labels, alert texts, a
 * numbered generic scene name, a success message and one message for each operation result code.
 */
package com.gardatix.phoenix.sceneslib.translations

import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResultCode

interface ScenesTranslations {
    fun createNew(): String
    fun edit(): String
    fun reorder(): String
    fun maxLightScenesReached(): String
    fun unsavedSceneAlertMessage(): String
    fun progressLostAlertMessage(): String
    fun createGenericSceneName(sceneNumber: Int): String
    fun sceneCreateSuccess(): String
    fun sceneOperationResultMessage(sceneOperationResultCode: SceneOperationResultCode): String
}
