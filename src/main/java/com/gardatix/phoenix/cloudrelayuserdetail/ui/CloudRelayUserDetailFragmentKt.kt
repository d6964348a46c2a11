/*
 * Private string keys for name, email, role and color values.
 */
@file:JvmName("CloudRelayUserDetailFragmentKt")

package com.gardatix.phoenix.cloudrelayuserdetail.ui

private const val KEY_NAME = "key_name"

private const val KEY_EMAIL = "key_email"

private const val KEY_ROLE = "key_role"

private const val KEY_COLOR = "key_color"
