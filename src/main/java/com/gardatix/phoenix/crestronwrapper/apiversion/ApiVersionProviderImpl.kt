package com.gardatix.phoenix.crestronwrapper.apiversion

/**
 * Private to this file, so these constants cannot be reached from elsewhere.
 */
private const val MEDIA_ROOMS = "MEDIA_ROOMS"

private const val MEDIA_SOURCES = "MEDIA_SOURCES"
