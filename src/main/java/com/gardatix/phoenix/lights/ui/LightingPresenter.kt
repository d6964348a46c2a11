package com.gardatix.phoenix.lights.ui

private const val LIGHTS_SCREEN_TIMEOUT = 5L

private const val SET_LIGHT_LEVEL_DURATION = 150

private const val SET_LIGHT_LEVEL_THROTTLE = 150L

/**
 * Upper limit on the number of scenes used.
 */
private const val MAX_NUMBER_OF_SCENES = 20
