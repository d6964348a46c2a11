package com.gardatix.phoenix.securityv2.ui.keypadpage

import android.view.View

/**
 * Disabled views are dimmed to 30% opacity; enabled views are fully opaque.
 */
private fun View.presentAsOffline(isEnabled: Boolean) {
	this.isEnabled = isEnabled
	alpha = if (isEnabled) 1F else .3F
}
