package com.gardatix.phoenix.customdevice.components.textentry

/**
 * File-private, so only code in this file can read these values.
 */
private const val DEBOUNCE_PERIOD = 750L
private const val TEXT_ENTRY_INTERACTION_ID: Int = 1
