/*
 * Holds private file-level constants: three key strings, an offscreen page limit, a display
 * settings anchor label and a minimum subtitle visible time.
 */
package com.gardatix.phoenix.roommedia.ui

private const val KEY_SOURCE_TYPE = "key_source_type"

private const val KEY_MEDIA_ID = "key_media_id"

private const val KEY_START_ACTION = "key_start_action"

private const val OFFSCREEN_PAGE_LIMIT = 3

private const val DISPLAY_SETTINGS_ANCHOR_VIEW = "Display settings anchor view"
private const val SUBTITLE_MIN_VISIBLE_TIME = 500
