/*
 * Mutable display state for a custom device subsystem tile, passing the shared subsystem fields to
 * the base state and adding spinner flags for the primary and secondary icons.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base

data class CustomDeviceSubsystemViewState(
    override var title: String,
    override var icon: Int,
    override var showErrorIcon: Boolean,
    override var isErrorStatus: Boolean = false,
    override var secondaryIconResId: Int? = null,
    override var status: String? = null,
    var isPrimaryIconSpinner: Boolean,
    var isSecondaryIconSpinner: Boolean
) : HomeSubsystemViewState(title, icon, showErrorIcon, isErrorStatus, secondaryIconResId, status)
