package com.gardatix.phoenix.multipledisplays.ui

/**
 * Top-level private, so it is visible only inside this file.
 */
private const val MINIMUM_SOURCE_FOR_DEFAULT_ROUTING = 1
