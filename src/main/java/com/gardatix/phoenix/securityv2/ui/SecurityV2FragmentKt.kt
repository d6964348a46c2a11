@file:JvmName("SecurityV2FragmentKt")

package com.gardatix.phoenix.securityv2.ui

import android.view.View

/**
 * A disabled view is dimmed to 30% opacity. Enabling restores full opacity.
 */
internal fun View.presentAsOffline(isEnabled: Boolean) {
    setEnabled(isEnabled)
    alpha = if (isEnabled) 1f else 0.3f
}
