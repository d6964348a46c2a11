package com.gardatix.phoenix.roomskeleton.ui

/**
 * Climate services take twice the default span.
 */
private const val CLIMATE_SERVICE_SPAN = 2

private const val DEFAULT_SERVICE_SPAN = 1
/**
 * Marks a value that is not yet set.
 */
private const val UNINITIALIZED = -1
