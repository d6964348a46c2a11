package com.gardatix.phoenix.gardatix.adapter.tsw

/**
 * Wait durations as Long constants; SUSPEND_WAIT (5000) is longer than STOP_WAIT (2000).
 */
private const val SUSPEND_WAIT = 5000L
private const val STOP_WAIT = 2000L
private const val TAG = "TswVideoStreaming"
