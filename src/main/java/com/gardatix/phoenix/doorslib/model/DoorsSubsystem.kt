/*
 * Summarizes all doors: a LockedState plus whether any door has low battery or a warning.
 */
package com.gardatix.phoenix.doorslib.model

data class DoorsSubsystem(
    val lockedState: LockedState,
    val anyDoorHasLowBattery: Boolean,
    val anyDoorHasWarning: Boolean
)
