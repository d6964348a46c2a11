/*
 * Holds one pool's device state, enable flag, part states and preset states; EMPTY uses id -1 and
 * UNINITIALIZED, and every state except OFFLINE counts as online.
 */
package com.gardatix.phoenix.poolslib.model

data class PoolState(
    val poolId: Int,
    val state: DeviceStateType,
    val isEnabled: Boolean,
    val partStates: List<PoolPartState>,
    val poolPresetState: List<PoolPresetState>,
) {
    companion object {
        val EMPTY = PoolState(-1, DeviceStateType.UNINITIALIZED, false, listOf(), listOf())
    }

    fun isOffline() = state == DeviceStateType.OFFLINE
    fun isOnline() = !isOffline()
}
