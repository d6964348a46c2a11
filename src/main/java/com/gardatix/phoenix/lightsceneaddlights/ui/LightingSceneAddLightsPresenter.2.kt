package com.gardatix.phoenix.lightsceneaddlights.ui

private const val SET_LIGHT_LEVEL_DURATION = 150

/**
 * Same value as SET_LIGHT_LEVEL_DURATION, but a Long instead of an Int.
 */
private const val SET_LIGHT_LEVEL_THROTTLE = 150L
