package com.gardatix.phoenix.gardatix.connection_mgr_ng

private const val PHOENIX_USERNAME = "clientdevice"

/**
 * 10 s for a full reconnect, against 100 ms for a fast one.
 */
private const val RECONNECT_TIMEOUT_MS = 10000L

private const val RECONNECT_FAST_TIMEOUT_MS = 100L
