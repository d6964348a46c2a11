/*
 * Holds devices plus a revstamp; EMPTY has none at revstamp 0.
 */
package com.gardatix.phoenix.customdeviceslib.model

data class DeviceList(val devices : List<Device>, val revstamp : Long = 0 ) {

    companion object {
        val EMPTY = DeviceList(listOf(),0)
    }

}
