/*
 * Carries the home id and subsystem type that UnhideSubsystem passes to the source.
 */
package com.gardatix.phoenix.hidesubsystemslib.usecase

import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

data class UnhideSubsystemParam(
    val homeId: Int,
    val subsystemType: SubsystemType
)
