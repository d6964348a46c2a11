package com.gardatix.phoenix.mediaplayerbrowse.ui

/**
 * Bundle key for the media id. The spaces are part of the key.
 */
private const val KEY_MEDIA_ID = "key media id"
