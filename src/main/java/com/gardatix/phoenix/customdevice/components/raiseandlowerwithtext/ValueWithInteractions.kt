/*
 * Pairs a custom device field with a set of integer interaction ids.
 */
package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField

internal class ValueWithInteractions(
        val value: CustomDeviceField,
        val interactionIds: Set<Int>
)
