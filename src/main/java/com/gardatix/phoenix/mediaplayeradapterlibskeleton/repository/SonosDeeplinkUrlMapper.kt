package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerState

import io.reactivex.functions.Function

internal object SonosDeeplinkUrlMapper : Function<MediaPlayerState, SonosDeepLinkUrl> {

    /**
     * Keeps launchUri only when it starts with "sonos", case-insensitively; otherwise the wrapper
     * holds null.
     */
    override fun apply(it: MediaPlayerState): SonosDeepLinkUrl =
            SonosDeepLinkUrl(it.launchUri?.run { takeIf { it.startsWith("sonos", true) } })
}
