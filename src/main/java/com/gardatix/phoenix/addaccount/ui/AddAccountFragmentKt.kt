/*
 * Bundle keys under which newInstance stores arguments and the fragment reads them back.
 */
@file:JvmName("AddAccountFragmentKt")

package com.gardatix.phoenix.addaccount.ui

internal const val KEY_START_ACTION = "key_start_action"
internal const val KEY_AUTH_TYPE = "key_auth_type"
internal const val KEY_PROVIDER_ID = "key_provider_id"
internal const val KEY_ORIGIN = "key_origin"
