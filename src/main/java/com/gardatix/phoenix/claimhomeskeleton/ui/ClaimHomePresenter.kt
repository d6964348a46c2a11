package com.gardatix.phoenix.claimhomeskeleton.ui

/**
 * Timeout, in seconds, for connecting to a home; private to this file.
 */
private const val CONNECT_TO_HOME_TIMEOUT_SECONDS = 10L
