/*
 * Wraps an optional LightsState; EMPTY is the instance whose lightsState is null.
 */
package com.gardatix.phoenix.lightslib.usecase

data class LightsSubsystemState(
    val lightsState: LightsState?
) {
    companion object {
        val EMPTY = LightsSubsystemState(lightsState = null)
    }
}
