package com.gardatix.phoenix.camera.ui

private const val NOT_MIRRORED = 1.0f

private const val MIRRORED = -1.0f

private const val PTZ_BUTTON_NO_ERROR_ALPHA = 1.0f

/**
 * Draws PTZ buttons at 30% opacity on error; 1.0 is fully opaque.
 */
private const val PTZ_BUTTON_ERROR_ALPHA = 0.3f

private const val CONTROL_OVERLAY_FADEOUT_DELAY_MS = 3000L

private const val STREAM_STATUS_STARTED = "STARTED"

private const val STREAM_STATUS_RESIZED = "RESIZED"

private const val STREAM_STATUS_CONNECTING = "CONNECTING"

private const val STREAM_STATUS_RETRYING = "RETRYING"
