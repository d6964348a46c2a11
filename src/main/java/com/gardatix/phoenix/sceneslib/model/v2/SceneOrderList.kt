/*
 * Holds scene orders with a revstamp, 0 by default; EMPTY holds no orders.
 */
package com.gardatix.phoenix.sceneslib.model.v2

data class SceneOrderList constructor(val sceneOrderList: List<SceneOrder>, val sceneOrderListRevstamp: Long = 0) {
    companion object {
        val EMPTY = SceneOrderList(sceneOrderList = emptyList())
    }
}
