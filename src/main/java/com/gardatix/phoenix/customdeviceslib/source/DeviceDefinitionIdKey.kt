/*
 * Exposes DeviceDefinition.deviceDefinitionId as a property-reference object, so callers can read
 * the id from an untyped receiver.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinition
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Utility value definition enabling subsequent [DeviceDefinition] identification.
 */
internal object DeviceDefinitionIdKey : PropertyReference1Impl(
    DeviceDefinition::class, "deviceDefinitionId", "getDeviceDefinitionId()I"
) {
    /**
     * The cast is unchecked, so any other type throws ClassCastException. The result is boxed, so
     * callers cast it back to Int.
     */
    override fun get(receiver: Any?): Any? = (receiver as DeviceDefinition).deviceDefinitionId
}
