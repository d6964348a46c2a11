/*
 * Callbacks from a device row: switch toggled, or more options tapped.
 */
package com.gardatix.phoenix.naxchimesdevices.ui

interface InterruptsAdapterItemListener {
    fun onSwitchToggle(id: Int, interruptId: Int, isChecked: Boolean)
    fun onMoreOptionClicked(interruptId: Int)
}
