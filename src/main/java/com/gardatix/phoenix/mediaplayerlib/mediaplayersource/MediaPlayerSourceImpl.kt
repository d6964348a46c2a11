package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

/**
 * Negative sentinel, so it never matches a real elapsed time.
 */
const val ELAPSED_SEC_EMPTY = -1
