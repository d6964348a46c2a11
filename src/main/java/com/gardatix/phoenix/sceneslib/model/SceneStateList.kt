/*
 * Pairs a list of scene states with a revstamp, 0 by default; EMPTY holds no states.
 */
package com.gardatix.phoenix.sceneslib.model

data class SceneStateList(val sceneStates: List<SceneState>, val stateRevstamp: Long = 0) {
    companion object {
        val EMPTY = SceneStateList(sceneStates = emptyList())
    }
}
