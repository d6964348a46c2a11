/*
 * Bundles the create-scene screen state: visibility flags, scene number, fade time, texts, icon
 * and per-room light loads.
 */
package com.gardatix.phoenix.lightscenecreate.ui

import com.gardatix.phoenix.icons.SceneIcon
import com.gardatix.phoenix.lightsceneskeleton.model.RoomLoadsViewModel

/**
 * Every property is a var, so a holder can change fields in place as well as through copy().
 */
data class LightingCreateSceneViewState(
    var isSpinnerVisible:    Boolean,
    var currentSceneNo:      Int,
    var visibleInRooms:      String,
    var fadeTime:            Long,
    var isSaveButtonVisible: Boolean,
    var newSceneTitle:       String,
    var newSceneSubtitle:    String,
    var roomsLightsLoads:    List<RoomLoadsViewModel>,
    var newSceneIcon:        SceneIcon
)
