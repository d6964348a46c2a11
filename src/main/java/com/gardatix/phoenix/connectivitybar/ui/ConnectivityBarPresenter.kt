package com.gardatix.phoenix.connectivitybar.ui

/**
 * How long the connected status stays shown, kept as a Long.
 */
private const val CONNECTED_STATUS_SHOW_DURATION = 3000L
