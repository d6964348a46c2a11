/*
 * Exposes DeviceState.deviceId as a property-reference object for id lookups on untyped receivers.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.DeviceState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Utility value definition enabling subsequent [DeviceState] identification.
 */
internal object DeviceStateIdKey : PropertyReference1Impl(
    DeviceState::class, "deviceId", "getDeviceId()I"
) {
    /**
     * The cast is unchecked, so any other type throws ClassCastException, and the boxed result
     * needs a cast to Int.
     */
    override fun get(receiver: Any?): Any? = (receiver as DeviceState).deviceId
}
