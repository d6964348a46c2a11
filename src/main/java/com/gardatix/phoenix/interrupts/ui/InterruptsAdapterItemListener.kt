/*
 * Callbacks a toggle row raises when its switch flips or its more-options control is tapped.
 */
package com.gardatix.phoenix.interrupts.ui

interface InterruptsAdapterItemListener {

    fun onSwitchToggle(id: Int, interruptId: Int, isChecked: Boolean)
    fun onMoreOptionClicked(interruptId: Int)

}
