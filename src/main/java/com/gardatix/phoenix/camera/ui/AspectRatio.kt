package com.gardatix.phoenix.camera.ui

/**
 * Private, so only code in this file can use it.
 */
private data class AspectRatio(val x: Int, val y: Int)
