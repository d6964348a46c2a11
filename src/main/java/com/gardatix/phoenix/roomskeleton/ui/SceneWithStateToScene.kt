/*
 * Function reference that extracts the plain scene from a scene-with-state value.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.sceneslib.model.SceneWithState

internal val SceneWithStateToScene = SceneWithState::scene
