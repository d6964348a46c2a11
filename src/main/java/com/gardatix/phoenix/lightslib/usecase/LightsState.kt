/*
 * Holds two flags: whether any light is on and whether a warning is present.
 */
package com.gardatix.phoenix.lightslib.usecase

data class LightsState(
    val isAnyLightOn: Boolean,
    val isWarningPresent: Boolean
)
