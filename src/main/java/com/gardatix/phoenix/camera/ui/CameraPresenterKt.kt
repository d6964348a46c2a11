/*
 * File-private pixel limits and a minimum firmware version string.
 */
package com.gardatix.phoenix.camera.ui

private const val MAX_WIDTH_PX = 1920

private const val MAX_HEIGHT_PX = 1080

private const val MIN_FW_VERSION = "2.7.47"
