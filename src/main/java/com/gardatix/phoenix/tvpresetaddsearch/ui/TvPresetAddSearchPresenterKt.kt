/*
 * Declares the file-private constant NEW_PRESET_ID, with the value zero.
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

private const val NEW_PRESET_ID = 0
