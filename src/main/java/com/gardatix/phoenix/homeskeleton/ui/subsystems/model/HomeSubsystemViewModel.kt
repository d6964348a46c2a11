/*
 * Wraps a home service for list diffing by passing the service itself to the DiffUtilViewModel
 * base.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class HomeSubsystemViewModel(val homeSubsystemService: HomeSubsystemService) : DiffUtilViewModel(homeSubsystemService)
