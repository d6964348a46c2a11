/*
 * Mutable state of the home screen; HomePresenter's stream lambdas write these var fields in
 * place, each stream owning its own set of fields, starting from initialViewState's defaults.
 */
package com.gardatix.phoenix.homeskeleton.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.homeskeleton.ui.model.HomeQuickActionViewModel
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.HomeSubsystemViewModel

data class HomeViewState(
    var homeId: Int,
    var title: String,
    var status: String,
    var imageKey: String,
    var homeQuickActions: List<HomeQuickActionViewModel>,
    var shouldShowQuickActions: Boolean,
    var scrollToTop: Box<Unit>,
    var isAnyDeviceOffline: Boolean,
    var hasAnyDeviceLowBattery: Boolean,
    var shouldEnableMoreActions: Boolean,
    var subsystemList: List<HomeSubsystemViewModel>
)
