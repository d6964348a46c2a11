/*
 * Holds the values a room media view renders: room, account, source, screen list, artwork and
 * play/next controls. Every property is a mutable var, and the fields from imageRes onward have
 * defaults. Without other arguments, the player starts on MEDIA_PLAYER_PLAYING with PLAY and
 * NEXT_TRACK commands and both buttons unavailable.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId

/**
 * equals and hashCode read the current var values, so a state mutated after being stored in a
 * hashed collection no longer matches its slot, and copy shares the same mediaScreens list and
 * activeSourceChanged box.
 */
data class RoomMediaViewState(
    var navigationMediaId: NavigationMediaId,
    var roomName: String,
    var status: String?,
    var statusStyleRes: Int,
    var sourceId: Int,
    var sourceName: String,
    var menuRes: Int?,
    var primaryMediaScreen: MediaScreenType?,
    var primaryMediaScreenIndex: Int,
    var mediaScreens: List<MediaScreenType>,
    var activeSourceChanged: Box<Unit>,
    var showOpenInSonos: Boolean,
    var shouldShowDisplaySettings: Boolean,
    var subtitle: String,

    var accountName: String,
    var accountStatus: String?,

    var enableMediaSourceSelection: Boolean,
    var dropDownRes: Int,
    var imageRes: Int? = null,
    var imageUrl: String? = null,
    var imageKey: String = "",
    var remoteImageId: Int = 0,
    var isConnectionLocal: Boolean = false,
    var title: String = "",
    var isPlayerBusy: Boolean = false,
    var isNextAvailable: Boolean = false,
    var nextButtonCommand: MediaSourceCommand = MediaSourceCommand.NEXT_TRACK,
    var playButtonCommand: MediaSourceCommand = MediaSourceCommand.PLAY,
    var playButtonAvailable: Boolean = false,

    var currentMediaScreen: MediaScreenType = MediaScreenType.MEDIA_PLAYER_PLAYING,

)
