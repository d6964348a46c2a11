package com.gardatix.phoenix.camera.ui

/**
 * Internal to the module; used by the camera presenter.
 */
internal data class AspectRatio(val x: Int, val y: Int)
