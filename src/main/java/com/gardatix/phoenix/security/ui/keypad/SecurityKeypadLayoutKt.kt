/*
 * Keypad grid size: three columns by four rows, twelve keys.
 */
@file:JvmName("SecurityKeypadLayoutKt")

package com.gardatix.phoenix.security.ui.keypad

internal const val SECURITY_BUTTONS_COLUMN_COUNT = 3
internal const val SECURITY_BUTTONS_COUNT = 4 * SECURITY_BUTTONS_COLUMN_COUNT
