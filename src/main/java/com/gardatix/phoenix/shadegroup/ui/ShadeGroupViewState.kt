/*
 * Mutable state that the shade group presenter's update functions write into.
 */
package com.gardatix.phoenix.shadegroup.ui

data class ShadeGroupViewState(
    var shadeGroupName: String,
    var roomName: String,
    var groupedShades: List<GroupedShadeViewModel>
)
