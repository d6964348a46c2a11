package com.gardatix.phoenix.cloudrelayclaim.ui

/**
 * File-private, so only code in this file can read these values.
 */
private val DEFAULT_USER_NAME = "advanceduser"
private val CONNECT_TO_HOME_TIMEOUT_SECONDS = 20L
