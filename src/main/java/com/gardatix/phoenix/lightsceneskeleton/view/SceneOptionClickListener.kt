/*
 * Callbacks SetSceneOptionsView fires when its visibility or fade-time row is tapped.
 */
package com.gardatix.phoenix.lightsceneskeleton.view

interface SceneOptionClickListener {
	fun onSceneVisibility()
	fun onSceneFadeTime()
}
