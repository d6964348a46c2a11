/*
 * Wraps a camera list with a revstamp that defaults to zero; EMPTY has neither.
 */
package com.gardatix.phoenix.cameraslib.model

data class CameraList (
    val cameras: List<Camera>,
    val revstamp: Long = 0
) {
    companion object {
        val EMPTY = CameraList(emptyList())
    }
}
