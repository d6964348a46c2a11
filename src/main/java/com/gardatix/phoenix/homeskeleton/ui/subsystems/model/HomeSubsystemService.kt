/*
 * Sealed base class that ties each home service to a subsystem type and a tile size of one by one
 * unless a subclass overrides it.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

sealed class HomeSubsystemService(
    val homeSubsystemType: HomeSubsystemType,
    val widthFactor: Int = 1,
    val heightFactor: Int = 1
)
