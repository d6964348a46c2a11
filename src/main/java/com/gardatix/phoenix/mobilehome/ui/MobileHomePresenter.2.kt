package com.gardatix.phoenix.mobilehome.ui

/**
 * Fixed delay before disconnecting; its unit is set by the call that uses it.
 */
private const val DISCONNECT_DELAY = 400L
