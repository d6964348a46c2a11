/*
 * Holds a property reference to MediaPlayerState.launchUri so callers can read that property
 * generically.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerState

internal object LaunchUriProperty {

    val reference = MediaPlayerState::launchUri
}
