/*
 * Carries the home id and subsystem type that HideSubsystem passes to the source.
 */
package com.gardatix.phoenix.hidesubsystemslib.usecase

import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

data class HideSubsystemParam(
    val homeId: Int,
    val subsytemType: SubsystemType
)
