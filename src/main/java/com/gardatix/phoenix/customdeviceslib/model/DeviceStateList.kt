/*
 * Holds device states plus a revstamp; EMPTY has none at revstamp 0.
 */
package com.gardatix.phoenix.customdeviceslib.model

data class DeviceStateList(val states: List<DeviceState>, val revstamp: Long = 0 ) {

    companion object {
        val EMPTY = DeviceStateList(listOf(),0)
    }

}
