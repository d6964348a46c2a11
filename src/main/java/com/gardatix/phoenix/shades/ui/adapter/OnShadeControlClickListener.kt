/*
 * Receives touch-down and touch-up events for a shade's controls, and presses that navigate to a
 * group.
 */
package com.gardatix.phoenix.shades.ui.adapter

interface OnShadeControlClickListener {
    fun onControlTouchDown(shadeId: Int, controlType: ControlType)
    fun onControlTouchUp(shadeId: Int)

    fun onNavigationPress(groupId: Int)
}
