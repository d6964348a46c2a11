package com.gardatix.phoenix.customdevice.components.base

/**
 * A top-level constant, so any presenter in this package can use it.
 */
const val SELECTION_SCREEN_CLOSING_TIMEOUT = 200L
