package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base

/**
 * The subtitle shows only for a non-blank status; isErrorStatus turns it red.
 */
open class HomeSubsystemViewState(
        var title: String,
        var icon: Int,
        var showErrorIcon: Boolean,
        var isErrorStatus: Boolean = false,
        var secondaryIconResId: Int? = null,
        var status: String? = null
)
