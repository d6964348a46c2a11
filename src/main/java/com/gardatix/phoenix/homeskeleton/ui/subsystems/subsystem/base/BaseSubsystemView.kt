/*
 * Marker contract for subsystem screen views; it adds nothing beyond BaseView.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base

import com.gardatix.phoenix.coreui.base.BaseView

interface BaseSubsystemView : BaseView
