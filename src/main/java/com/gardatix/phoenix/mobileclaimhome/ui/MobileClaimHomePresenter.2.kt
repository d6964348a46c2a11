package com.gardatix.phoenix.mobileclaimhome.ui

/**
 * Wait of 300 ms, that is 0.3 seconds, before the home check.
 */
private const val HOME_CHECK_DELAY_MILLISECONDS: Long = 300
