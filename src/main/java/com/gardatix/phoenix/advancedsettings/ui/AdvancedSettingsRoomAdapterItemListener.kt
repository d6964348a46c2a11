/*
 * Receives a room's id and the switch's new state after a user toggle.
 */
package com.gardatix.phoenix.advancedsettings.ui

interface AdvancedSettingsRoomAdapterItemListener {
    fun onSwitchToggle(roomId: Int, isChecked: Boolean)
}
