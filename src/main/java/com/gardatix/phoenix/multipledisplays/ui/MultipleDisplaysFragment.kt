package com.gardatix.phoenix.multipledisplays.ui

/**
 * Top-level private, so these keys are visible only inside this file.
 */
private const val KEY_ROOM_ID = "key_room_id"
private const val KEY_MEDIA_ID = "key_media_id"
