/*
 * Sentinel values marking a missing security system id and an unset navigation icon.
 */
package com.gardatix.phoenix.securitylib.constants

const val NO_SECURITY_SYSTEM_ID = -1
const val EMPTY_SECURITY_NAVIGATION_ICON = 0
