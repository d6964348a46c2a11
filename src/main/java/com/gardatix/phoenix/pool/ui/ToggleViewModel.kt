/*
 * Carries the display and routing data for one switch row: the ids sent back on toggle, the text,
 * and flags for the switch and the options icon.
 */
package com.gardatix.phoenix.pool.ui

data class ToggleViewModel(
    override val id: Int,
    val poolPartId: String,
    val devicePropertyKey: String,
    val title: String,
    val status: String?,
    val isOn: Boolean?,
    val borderRenderType: BorderRenderType,
    val shouldShowOnOffOptions: Boolean,
    val isPropertyEnabled: Boolean,
    val isToggleEnabled: Boolean,
    val childDevicePropertyKey: String?
) : PoolPartViewModel(id)
