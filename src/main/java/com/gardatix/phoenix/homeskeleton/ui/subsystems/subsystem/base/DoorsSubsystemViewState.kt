/*
 * Mutable display state for the doors subsystem tile, passing the shared fields to the base state
 * and adding a list of per-door subtiles.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base

import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.DoorSubsystemTile

/**
 * The subtile list defaults to empty, so a state built without doors still holds a non-null list.
 */
data class DoorsSubsystemViewState(
    override var title: String,
    override var icon: Int,
    override var showErrorIcon: Boolean,
    override var isErrorStatus: Boolean = false,
    override var secondaryIconResId: Int? = null,
    override var status: String? = null,
    var doorSubtileList: List<DoorSubsystemTile> = emptyList()
) : HomeSubsystemViewState(title, icon, showErrorIcon, isErrorStatus, secondaryIconResId, status)
