/*
 * Receives subsystem row events. A toggle carries the type, the new state and an id that defaults
 * to null. A click carries the type and the click id.
 */
package com.gardatix.phoenix.advancedsettings.ui

import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

interface AdvancedSettingsSubsystemAdapterItemListener {
    fun onSwitchToggle(subsystemType: SubsystemType, isChecked: Boolean, subsystemId: Int? = null)
    fun onSubsystemClick(subsystemType: SubsystemType, clickId: Int)
}
