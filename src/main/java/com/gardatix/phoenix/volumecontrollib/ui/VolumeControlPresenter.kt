package com.gardatix.phoenix.volumecontrollib.ui

/**
 * Volume and mute interactions use distinct ids, 0 and 1.
 */
private const val MUTE_INTERACTION_ID = 1
private const val SET_VOLUME_THROTTLE = 250L
private const val VOLUME_INTERACTION_ID = 0
