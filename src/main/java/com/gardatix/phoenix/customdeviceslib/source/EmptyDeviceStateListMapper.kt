/*
 * Maps a Unit signal to DeviceStateList.EMPTY.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.DeviceStateList
import io.reactivex.functions.Function

/**
 * Empty [DeviceStateList] element.
 */
internal object EmptyDeviceStateListMapper : Function<Unit, DeviceStateList> {
    /**
     * The input is ignored, so each call returns DeviceStateList.EMPTY.
     */
    override fun apply(t: Unit) = DeviceStateList.EMPTY
}
