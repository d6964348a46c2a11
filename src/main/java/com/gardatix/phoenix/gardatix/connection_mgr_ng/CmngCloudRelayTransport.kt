package com.gardatix.phoenix.gardatix.connection_mgr_ng

/**
 * 15000 ms is 15 seconds for a cloud connection by default.
 */
private const val CLOUD_CONNECTION_DEFAULT_TIMEOUT_MS = 15000L

private const val USE_MOCK_HCM = false

private const val MESSAGE_PRIORITY = 1
