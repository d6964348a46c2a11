/*
 * Holds one immutable snapshot of a media source's display state: its id, icon resource, optional
 * now-playing and radio details, and four status flags.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.RadioInfo
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaNowPlayingMetadata

/**
 * As a data class it compares by value, so two snapshots with equal fields are equal;
 * nowPlayingMetadata and radioInfo may be null.
 */
internal data class MediaPlayerInfo(val sourceId: Int,
                                   val sourceIconRes: Int,
                                   val nowPlayingMetadata: MediaNowPlayingMetadata?,
                                   val radioInfo: RadioInfo?,
                                   val isUsable: Boolean,
                                   val isOffline: Boolean,
                                   val isRadioUnderInteraction: Boolean,
                                   val isBusy: Boolean)
