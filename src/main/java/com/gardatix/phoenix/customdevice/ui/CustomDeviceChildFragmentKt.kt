package com.gardatix.phoenix.customdevice.ui

/**
 * newInstance and the readers must use identical keys, or the reads throw.
 */
private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_LAYOUT_ID = "key_layout_id"
private const val KEY_SCREEN_ID = "key_screen_id"
private const val KEY_IS_FIRST_CHILD = "key_is_first_child"
private const val KEY_INPUT_PARAMETERS = "key_input_parameters"
