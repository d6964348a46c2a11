/*
 * Groups a LightsSubsystemState with a list of SceneWithState values into one immutable value.
 */
package com.gardatix.phoenix.lights.model

import com.gardatix.phoenix.lightslib.usecase.LightsSubsystemState
import com.gardatix.phoenix.sceneslib.model.SceneWithState

data class RoomLightSubsystem(
    val lightsSubsystemState: LightsSubsystemState,
    val lightScenes: List<SceneWithState>
)
