/*
 * Lists the playback and mode states a media player can report, each tied by @Json to its
 * PascalCase JSON string. Repeat and shuffle modes share this enum with transport states, so one
 * value can express only one of them.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json

enum class RpcMediaPlayerState {

    @Json(name = "None")
    NONE,

    @Json(name = "Playing")
    PLAYING,

    @Json(name = "Paused")
    PAUSED,

    @Json(name = "Stopped")
    STOPPED,

    @Json(name = "FastForwarding")
    FAST_FORWARDING,

    @Json(name = "Rewinding")
    REWINDING,

    @Json(name = "PlayingInSlowMotion")
    PLAYING_IN_SLOW_MOTION,

    @Json(name = "PlayingInFastMotion")
    PLAYING_IN_FAST_MOTION,

    @Json(name = "RepeatModeTrack")
    REPEAT_MODE_TRACK,

    @Json(name = "RepeatModeOn")
    REPEAT_MODE_ON,

    @Json(name = "ShuffleModeTrack")
    SHUFFLE_MODE_TRACK,

    @Json(name = "ShuffleModeOn")
    SHUFFLE_MODE_ON,

    @Json(name = "Buffering")
    BUFFERING,

    @Json(name = "Busy")
    BUSY
}
