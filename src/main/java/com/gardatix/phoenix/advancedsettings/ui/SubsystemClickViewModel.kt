package com.gardatix.phoenix.advancedsettings.ui

import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

/**
 * We introduce a special SubsystemClickViewModel class to represent a subsystem that is clickable
 * rather than toggle-able.
 */

data class SubsystemClickViewModel(override val subsystemName: String,
                                   override val subsytemType: SubsystemType,
                                   val subsystemClickId: Int): SubsystemViewModel(
    subsystemName,
    subsytemType)
