/*
 * Maps a Unit signal to DeviceDefinitionList.EMPTY.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import io.reactivex.functions.Function

/**
 * Supplies the empty [DeviceDefinitionList].
 */
internal object EmptyDeviceDefinitionListMapper : Function<Unit, DeviceDefinitionList> {
    /**
     * The input is ignored, so every call gives DeviceDefinitionList.EMPTY.
     */
    override fun apply(t: Unit) = DeviceDefinitionList.EMPTY
}
