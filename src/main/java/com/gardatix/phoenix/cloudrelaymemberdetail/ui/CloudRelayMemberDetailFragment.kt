package com.gardatix.phoenix.cloudrelaymemberdetail.ui

/**
 * Argument bundle keys: the code that writes the arguments and the code that reads them must use
 * identical strings.
 */
private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_EMAIL = "key_email"
private const val KEY_NAME = "key_name"
private const val KEY_ROLE = "key_role"
private const val KEY_COLOR = "key_color"
