/*
 * Ordered scenes plus a revision stamp, which defaults to zero as in EMPTY.
 */
package com.gardatix.phoenix.sceneslib.model

data class SceneList(val scenes: List<Scene>, val sceneListRevstamp: Long = 0) {
    companion object {
        val EMPTY = SceneList(emptyList())
    }
}
