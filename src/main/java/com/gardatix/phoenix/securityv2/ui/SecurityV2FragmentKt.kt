/*
 * Disables and dims a view for offline display, and restores it to full opacity when enabled.
 */
@file:JvmName("SecurityV2FragmentKt")

package com.gardatix.phoenix.securityv2.ui

import android.view.View
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA

internal fun View.presentAsOffline(isEnabled: Boolean) {
    setEnabled(isEnabled)
    alpha = if (isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
}
