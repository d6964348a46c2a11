/*
 * Holds the media browse screen's state: optional title, command and item lists, busy, offline and
 * ready flags, and boxed scroll and header values.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import com.gardatix.phoenix.core.Box

data class MediaPlayerBrowseViewState(
    var title: String?,
    var commands: List<MediaPlayerBrowseCommandViewModel>,
    var items: List<MediaPlayerBrowseItemViewModel>,
    val scrollToTop: Box<Unit>,
    var isBusy: Boolean,
    var isOffline: Boolean,
    var isReady: Boolean,
    val showBrowseHeader: Box<Boolean>
)
