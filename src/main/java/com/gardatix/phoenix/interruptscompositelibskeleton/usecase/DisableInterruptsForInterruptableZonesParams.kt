/*
 * Input for zone-based disabling: interrupt ids plus the zone name to look up.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

data class DisableInterruptsForInterruptableZonesParams(
    val interruptIds: List<Int>,
    val interruptableZoneName: String
)
