/*
 * Mutable row state; by default a row has no error styling, no secondary icon and no status.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base

open class HomeSubsystemViewState(
        open var title: String,
        open var icon: Int,
        open var showErrorIcon: Boolean,
        open var isErrorStatus: Boolean = false,
        open var secondaryIconResId: Int? = null,
        open var status: String? = null
)
