/*
 * Supplies the scenes library's text by looking each string up in Android string resources through
 * the given Resources, so the text follows the locale and configuration of those resources. Most
 * methods are single lookups. One method puts a number into a template. Another maps each scene
 * operation result code to its own message.
 */
package com.gardatix.phoenix.sceneslib.translations

import android.content.res.Resources
import com.gardatix.phoenix.sceneslib.R
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResultCode

class ScenesTranslationsImpl(val resources: Resources) : ScenesTranslations {
    override fun createNew(): String = resources.getString(R.string.sceneslib_create_new)
    override fun edit(): String = resources.getString(R.string.sceneslib_edit)
    override fun reorder(): String = resources.getString(R.string.sceneslib_reorder)
    override fun maxLightScenesReached(): String = resources.getString(R.string.sceneslib_max_scenes_reached)
    override fun unsavedSceneAlertMessage(): String = resources.getString(R.string.sceneslib_unsaved_scene_message)
    override fun progressLostAlertMessage(): String = resources.getString(R.string.sceneslib_progress_lost_message)
    /**
     * The resource text is a format template with sceneNumber as its only argument; for example,
     * if the template holds one %d and sceneNumber is 4, the 4 replaces that placeholder.
     */
    override fun createGenericSceneName(sceneNumber: Int): String = String.format(resources.getString(R.string.sceneslib_generic_scene_name), sceneNumber)
    /**
     * This reads the same resource as the SUCCESS branch below, so editing that string changes
     * both messages.
     */
    override fun sceneCreateSuccess(): String = resources.getString(R.string.sceneslib_success_message)

    override fun sceneOperationResultMessage(sceneOperationResultCode: SceneOperationResultCode): String {
        // This when is an expression with no else branch, so it must cover every
        // SceneOperationResultCode value; adding a new code stops compilation here until the code
        // gets a message.
        return when (sceneOperationResultCode) {
            // UNINITIALIZED has no message of its own and shows the unexpected-error text.
            SceneOperationResultCode.UNINITIALIZED, SceneOperationResultCode.UNEXPECTED_ERROR -> resources.getString(R.string.sceneslib_unexpected_error_message)
            SceneOperationResultCode.SUCCESS -> resources.getString(R.string.sceneslib_success_message)
            SceneOperationResultCode.INVALID_NAME -> resources.getString(R.string.sceneslib_error_invalid_name)
            SceneOperationResultCode.DUPLICATE_NAME -> resources.getString(R.string.sceneslib_error_duplicate_name)
            SceneOperationResultCode.NAME_TOO_LONG -> resources.getString(R.string.sceneslib_error_name_too_long)
            SceneOperationResultCode.INVALID_CHARACTERS_IN_NAME -> resources.getString(R.string.sceneslib_error_invalid_chars_in_name)
            SceneOperationResultCode.READ_ONLY -> resources.getString(R.string.sceneslib_error_read_only)
            SceneOperationResultCode.CANNOT_DELETE -> resources.getString(R.string.sceneslib_error_cannot_delete)
            SceneOperationResultCode.CANNOT_DELETE_BUILT_IN -> resources.getString(R.string.sceneslib_error_cannot_delete_built_in)
            SceneOperationResultCode.CANNOT_DELETE_IN_USE -> resources.getString(R.string.sceneslib_error_cannot_delete_in_use)
            // This combined code is shown with the loads-in-room message alone, not the built-in
            // one.
            SceneOperationResultCode.CANNOT_DELETE_BUILT_IN_AND_LOADS_IN_ROOM -> resources.getString(R.string.sceneslib_error_cannot_delete_loads_in_room)
            SceneOperationResultCode.MAX_SCENE_COUNT_PER_ROOM_REACHED -> resources.getString(R.string.sceneslib_error_max_scene_count_reached)
            SceneOperationResultCode.INVALID_RAMP_TIME -> resources.getString(R.string.sceneslib_error_invalid_ramp_time)
        }
    }
}
