package com.gardatix.phoenix.security.ui

import android.view.View

/**
 * Disabled views ignore input and dim to 30% opacity.
 */
private fun View.presentAsOffline(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1.0f else 0.3f
}
