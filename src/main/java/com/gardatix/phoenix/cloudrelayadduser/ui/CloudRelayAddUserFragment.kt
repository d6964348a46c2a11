package com.gardatix.phoenix.cloudrelayadduser.ui

/**
 * These keys are file-private, so values must be written and read under them in this file.
 */
private const val KEY_HOME_ID = "key_home_id"
private const val KEY_DEVICE_ID = "key_device_id"
