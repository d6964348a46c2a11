/*
 * Pairs a room's shades subsystem state with the shade scenes shown alongside it.
 */
package com.gardatix.phoenix.shades.model

import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.shadeslib.usecase.ShadesSubsystemState

data class RoomShadeSubsystem(
    val shadesSubsystemState: ShadesSubsystemState,
    val shadeScenes: List<SceneWithState>
)
