/*
 * Holds only the subsystem type, because the home is taken from the active home rather than from
 * this parameter.
 */
package com.gardatix.phoenix.hidesubsystemslib.usecase

import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

data class QueryIsSubsystemHiddenParam(
    val subsystemType: SubsystemType
)
