/*
 * Names the ten media screens as ScreenType values, in declaration order.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import com.gardatix.phoenix.phoenixnavigation.util.ScreenType

enum class MediaScreenType : ScreenType {

    MEDIA_PLAYER_PLAYING,
    UNCONTROLLED_AUDIO_PLAYING,
    UNCONTROLLED_VIDEO_PLAYING,
    BROWSE,
    MULTI_ROOM,
    MORE,
    FAVORITES,
    KEYPAD,
    REMOTE,
    CUSTOM
}
