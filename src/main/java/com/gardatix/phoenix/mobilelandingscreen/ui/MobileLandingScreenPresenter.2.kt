package com.gardatix.phoenix.mobilelandingscreen.ui

/**
 * Held as a Long; the unit is decided by the code that waits on it.
 */
const val INITIAL_QUERY_DELAY = 4000L
