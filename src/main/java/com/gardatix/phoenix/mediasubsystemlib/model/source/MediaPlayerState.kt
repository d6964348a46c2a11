/*
 * Player states, mixing transport states such as playing or rewinding with repeat, shuffle,
 * buffering and busy values.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaPlayerState{
    NONE,
    PLAYING,
    PAUSED,
    STOPPED,
    FAST_FORWARDING,
    REWINDING,
    PLAYING_IN_SLOW_MOTION,
    PLAYING_IN_FAST_MOTION,
    REPEAT_MODE_TRACK,
    REPEAT_MODE_ON,
    SHUFFLE_MODE_TRACK,
    SHUFFLE_MODE_ON,
    BUFFERING,
    BUSY
}
