/*
 * A subsystem row with a visibility toggle, holding whether the subsystem is shown and an optional
 * numeric id.
 */
package com.gardatix.phoenix.advancedsettings.ui

import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

/**
 * subsystemId stays null unless a caller supplies one.
 */
data class SubsystemToggleViewModel(override val subsystemName: String,
                                   override val subsytemType: SubsystemType,
                                    val isSubsystemVisible: Boolean,
                                    val subsystemId: Int? = null
): SubsystemViewModel(subsystemName, subsytemType)
