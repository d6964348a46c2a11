/*
 * Declares the frequency edit timeout, the media id key, and seconds per minute and per hour,
 * which are 60 and 3600.
 */
package com.gardatix.phoenix.mediaplayer.ui

private const val FREQUENCY_EDIT_TIMEOUT = 3000L
private const val KEY_MEDIA_ID = "key media id"

private const val SECONDS_IN_MINUTE = 60
private const val SECONDS_IN_HOUR = 60 * SECONDS_IN_MINUTE
