/*
 * Receives user input from the adapter's rows, naming the pool part and device property key; set
 * point values arrive as a String, slider values as an Int with minimum and step size.
 */
package com.gardatix.phoenix.pool.ui

interface PoolAdapterItemListener {
    fun onSwitchToggle(interactionId: Int, poolPartId: String, devicePropertyKey: String, isChecked: Boolean)
    fun onMoreOptionClicked(poolPartId: String, devicePropertyKey: String)
    fun onSetpointChanged(interactionId: Int, poolPartId: String, devicePropertyKey: String, value: String)
    fun onSliderValueChanged(interactionId: Int, poolPartId: String, devicePropertyKey: String,
                             value: Int, minValue: Int, stepSize: Int)
    fun onSliderInteractionEvent(poolSliderInteraction: PoolSliderInteraction)
}
