/*
 * Mutable snapshot of the values a room screen renders: title and status texts, image key, quick
 * action and service rows, visibility flags, offline and low-battery warnings, do-not-disturb
 * state and homeId.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel

data class RoomViewState(
    var title: String,
    var primaryStatus: String,
    var secondaryStatus: String,
    var imageKey: String,
    var quickActions: List<RoomQuickActionViewModel>,
    var roomServices: List<RoomServiceViewModel>,
    var shouldEnableMoreActions: Boolean,
    var shouldShowQuickActions: Boolean,
    var showServices: Boolean,
    var isAnyDeviceOffline: Boolean,
    var hasAnyDeviceLowBattery: Boolean,
    var roomDoNotDisturb: Boolean,
    var supportsDoNotDisturb: Boolean,
    var homeId: Int
)
