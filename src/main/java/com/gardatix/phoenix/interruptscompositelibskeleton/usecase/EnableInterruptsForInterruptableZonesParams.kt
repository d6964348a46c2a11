/*
 * Holds the interrupt ids and zone name for EnableInterruptsForInterruptableZone.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

data class EnableInterruptsForInterruptableZonesParams(val interruptIds: List<Int>, val interruptableZoneName: String)
