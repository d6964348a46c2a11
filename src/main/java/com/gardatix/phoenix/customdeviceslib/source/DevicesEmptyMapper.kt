/*
 * Maps a Unit signal to the shared empty device list, ignoring its input.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.DeviceList

import io.reactivex.functions.Function

internal object DevicesEmptyMapper: Function<Unit, DeviceList> {
    override fun apply(it: Unit): DeviceList {
        return DeviceList.EMPTY
    }
}
