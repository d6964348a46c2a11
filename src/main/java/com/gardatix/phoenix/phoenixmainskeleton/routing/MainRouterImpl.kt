package com.gardatix.phoenix.phoenixmainskeleton.routing

/**
 * Private to this file, so only code in this file can read it.
 */
private const val LAST_FRAGMENT = 0
