/*
 * Predicate that is true only when a scene's capabilities contain SUPPORTS_FEEDBACK.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.sceneslib.model.Scene
import com.gardatix.phoenix.sceneslib.model.SceneCapability

internal object SceneSupportsFeedback : (Scene) -> Boolean {
    override fun invoke(scene: Scene): Boolean {
        return SceneCapability.SUPPORTS_FEEDBACK in scene.capabilities
    }

}
