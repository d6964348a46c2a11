package com.gardatix.phoenix.tvpresetsfavorites.ui

/**
 * Argument keys must stay identical wherever these values are written and read.
 */
private const val KEY_FAVORITES_ID = "key favorites id"
private const val KEY_MEDIA_TYPE = "KEY_MEDIA_TYPE"
