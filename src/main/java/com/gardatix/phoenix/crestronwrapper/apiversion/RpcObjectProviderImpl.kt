package com.gardatix.phoenix.crestronwrapper.apiversion

/**
 * Zero stands for no API, and is distinct from EMPTY's null version.
 */
private const val NO_API = 0
