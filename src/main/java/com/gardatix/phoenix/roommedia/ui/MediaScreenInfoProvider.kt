/*
 * Maps a source type and media type to the screens offered, the menu that goes with them and the
 * screen to open first. Each screen list is a fixed, ordered constant, and each audio variant adds
 * MULTI_ROOM before MORE. getScreenInfo picks one of these combinations, and getPrimaryScreenIndex
 * turns its primary screen into a position within that list.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasourcelib.model.SourceType
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType
import com.gardatix.phoenix.roommedia.R

/**
 * Order matters: getPrimaryScreenIndex returns a position in these lists, so reordering them
 * changes that index.
 */
private val videoRemoteScreens = listOf(
        MediaScreenType.REMOTE,
        MediaScreenType.MORE
    )

private val videoRemoteAudioScreens = listOf(
        MediaScreenType.REMOTE,
        MediaScreenType.MULTI_ROOM,
        MediaScreenType.MORE
    )

private val cableTvScreens = listOf(
        MediaScreenType.FAVORITES,
        MediaScreenType.KEYPAD,
        MediaScreenType.REMOTE,
        MediaScreenType.MORE
    )

private val cableTvAudioScreens = listOf(
        MediaScreenType.FAVORITES,
        MediaScreenType.KEYPAD,
        MediaScreenType.REMOTE,
        MediaScreenType.MULTI_ROOM,
        MediaScreenType.MORE
    )

/**
 * REMOTE sits second here, so the Blu-ray primary index is 1, not 0.
 */
private val bluRayScreens = listOf(
        MediaScreenType.KEYPAD,
        MediaScreenType.REMOTE,
        MediaScreenType.MORE
    )

private val bluRayAudioScreens = listOf(
        MediaScreenType.KEYPAD,
        MediaScreenType.REMOTE,
        MediaScreenType.MULTI_ROOM,
        MediaScreenType.MORE
    )

private val mediaPlayerScreens = listOf(
        MediaScreenType.MEDIA_PLAYER_PLAYING,
        MediaScreenType.BROWSE,
        MediaScreenType.MULTI_ROOM,
        MediaScreenType.MORE
    )

private val mediaPlayerNoBrowse = listOf(
        MediaScreenType.MEDIA_PLAYER_PLAYING,
        MediaScreenType.MULTI_ROOM,
        MediaScreenType.MORE
    )

private val uncontrolledAudioScreens = listOf(
        MediaScreenType.UNCONTROLLED_AUDIO_PLAYING,
        MediaScreenType.MULTI_ROOM,
        MediaScreenType.MORE
    )

private val uncontrolledVideoScreens = listOf(
        MediaScreenType.UNCONTROLLED_VIDEO_PLAYING,
        MediaScreenType.MORE
    )

/**
 * The only single-screen list, used for custom video.
 */
private val customVideoScreens = listOf<MediaScreenType>(MediaScreenType.CUSTOM)

private val customAudioScreens = listOf(
        MediaScreenType.CUSTOM,
        MediaScreenType.MULTI_ROOM
    )

/**
 * Both the inner and outer when blocks cover every enum constant with no else. Adding a SourceType
 * or MediaType therefore fails to compile until a case is given here. Every primary screen chosen
 * below appears in its own list.
 */
fun getScreenInfo(sourceType: SourceType, mediaType: MediaType, isBrowseAvailable: Boolean): ScreenInfo = when (sourceType) {
    SourceType.UNKNOWN -> when (mediaType) {
        MediaType.AUDIO -> ScreenInfo(uncontrolledAudioScreens, R.menu.menu_uncontrolled_audio, MediaScreenType.UNCONTROLLED_AUDIO_PLAYING)
        MediaType.VIDEO -> ScreenInfo(uncontrolledVideoScreens, R.menu.menu_uncontrolled_video, MediaScreenType.UNCONTROLLED_VIDEO_PLAYING)
    }
    SourceType.CABLE_BOX, SourceType.DVR, SourceType.TIVO -> when (mediaType) {
        MediaType.AUDIO -> ScreenInfo(cableTvAudioScreens, R.menu.menu_cable_tv_audio, MediaScreenType.FAVORITES)
        MediaType.VIDEO -> ScreenInfo(cableTvScreens, R.menu.menu_cable_tv, MediaScreenType.FAVORITES)
    }
    // Media players ignore mediaType. Only isBrowseAvailable matters, and when it is false, BROWSE
    // is dropped and the menu switches. For every other source, isBrowseAvailable is unused.
    SourceType.MEDIA_PLAYER -> if (isBrowseAvailable) ScreenInfo(mediaPlayerScreens, R.menu.menu_media_player, MediaScreenType.MEDIA_PLAYER_PLAYING)
        else ScreenInfo(mediaPlayerNoBrowse, R.menu.menu_media_player_no_browse, MediaScreenType.MEDIA_PLAYER_PLAYING)
    SourceType.APPLE_TV, SourceType.ROKU, SourceType.MEDIA_SERVER -> when (mediaType) {
        MediaType.AUDIO -> ScreenInfo(videoRemoteAudioScreens, R.menu.menu_video_remote_audio, MediaScreenType.REMOTE)
        MediaType.VIDEO -> ScreenInfo(videoRemoteScreens, R.menu.menu_video_remote, MediaScreenType.REMOTE)
    }
    SourceType.BLU_RAY -> when (mediaType) {
        MediaType.AUDIO -> ScreenInfo(bluRayAudioScreens, R.menu.menu_blu_ray_audio, MediaScreenType.REMOTE)
        MediaType.VIDEO -> ScreenInfo(bluRayScreens, R.menu.menu_blu_ray, MediaScreenType.REMOTE)
    }
    SourceType.CUSTOM -> when (mediaType) {
        MediaType.AUDIO -> ScreenInfo(customAudioScreens, R.menu.menu_custom_audio, MediaScreenType.CUSTOM)
        MediaType.VIDEO -> ScreenInfo(customVideoScreens, R.menu.menu_custom_video, MediaScreenType.CUSTOM)
    }
}

/**
 * Returns the zero-based position, or -1 if the screen is absent. For example, cable TV gives
 * FAVORITES at 0 and Blu-ray gives REMOTE at 1.
 */
internal fun getPrimaryScreenIndex(screens: List<MediaScreenType>, primaryScreen: MediaScreenType): Int =
    screens.indexOf(primaryScreen)
