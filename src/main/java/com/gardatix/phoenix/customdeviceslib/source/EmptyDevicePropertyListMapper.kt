/*
 * Maps a Unit signal to DevicePropertyList.EMPTY.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.DevicePropertyList
import io.reactivex.functions.Function

/**
 * Empty [DevicePropertyList] element.
 */
internal object EmptyDevicePropertyListMapper : Function<Unit, DevicePropertyList> {
    /**
     * The input is ignored, so every call gives DevicePropertyList.EMPTY.
     */
    override fun apply(t: Unit) = DevicePropertyList.EMPTY
}
