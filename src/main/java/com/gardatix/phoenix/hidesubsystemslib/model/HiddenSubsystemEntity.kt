/*
 * Pairs a home id with one subsystem type to store as hidden.
 */
package com.gardatix.phoenix.hidesubsystemslib.model

data class HiddenSubsystemEntity(
    val homeId: Int,
    val subsystemType: SubsystemType
)
