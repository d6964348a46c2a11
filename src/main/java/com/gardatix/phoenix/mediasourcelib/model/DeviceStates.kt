package com.gardatix.phoenix.mediasourcelib.model

/**
 * Single-bit flags that can be combined in one value, so states are tested by masking rather than
 * by equality.
 */
const val ONLINE = 1 shl 0
const val READY = 1 shl 1
const val WARMING_UP = 1 shl 2
const val COOLING_DOWN = 1 shl 3
const val POWERED_OFF = 22
const val POWERED_ON = 50

data class DeviceStates(private val value: Int) {
    /*
     * Each of the properties below uses a lazy delegate to defer the initialization until it is needed.
     */

    val isOnline: Boolean by lazy { isInState(ONLINE) }

    val isOffline: Boolean by lazy { !isOnline }

    val isReady: Boolean by lazy { isInState(READY) }

    val isWarmingUp: Boolean by lazy { isInState(WARMING_UP) }

    val isCoolingDown: Boolean by lazy { isInState(COOLING_DOWN) }

    /**
     * POWERED_OFF covers several bits, so this is true only when every one of them is set.
     */
    val isPoweredOff: Boolean by lazy { isInState(POWERED_OFF) }

    val isPoweredOn: Boolean by lazy { isInState(POWERED_ON) }

    /**
     * A device is usable when it is both [isOnline] and [isReady].
     */
    val isUsable: Boolean by lazy { isOnline && isReady }

    /**
     * Returns true if all bits represented by [toCheck] are set in value.
     */
    private fun isInState(toCheck: Int) = (value and toCheck) == toCheck
}
