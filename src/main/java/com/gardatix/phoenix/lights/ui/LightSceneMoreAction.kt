/*
 * Contract for opening the more-actions menu for a room's lighting scenes.
 */
package com.gardatix.phoenix.lights.ui

interface LightSceneMoreAction {

    operator fun invoke(roomId: Int, isMaxLightScenesReached: Boolean)
}
