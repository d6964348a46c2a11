package com.gardatix.phoenix.endpointsettings.ui

/**
 * Throttle window for slider commands, in milliseconds; at most one set command per setting stream
 * every 150 ms.
 */
internal const val SET_SETTING_THROTTLE = 150L // in ms
