/*
 * Lists the media player actions, each paired with the exact string that names it, and maps a
 * received string back to its action through fromValue.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model

enum class MediaPlayerAction(val value: String) {
    PLAY("Play"),
    PLAY_ALL("PlayAll"),
    PAUSE("Pause"),
    STOP("Stop"),
    REWIND("Rewind"),
    FAST_FORWARD("Ffwd"),

    NEXT_TRACK("NextTrack"),
    PREVIOUS_TRACK("PreviousTrack"),

    NEXT_PRESET("NextPreset"),
    PREVIOUS_PRESET("PreviousPreset"),

    TUNE_UP("TuneUp"),
    TUNE_DOWN("TuneDown"),

    SCAN_UP("ScanUp"),
    SCAN_DOWN("ScanDown"),

    NEXT_CATEGORY("NextCategory"),
    PREVIOUS_CATEGORY("PreviousCategory"),

    BAND_SELECT("BandSelect"),

    SHUFFLE("Shuffle"),
    REPEAT("Repeat"),

    THUMBS_UP("ThumbsUp"),
    THUMBS_DOWN("ThumbsDown"),

    BOOKMARK_ARTIST("BookmarkArtist"),
    BOOKMARK_TRACK("BookmarkTrack"),

    LAUNCH_EXT("LaunchExt"),

    STAR("Star"),

    USER_INPUT("UserInput"),
    STATUS_MSG_RESPONSE("StatusMsgResponse"),

    DIRECT_TUNE("DirectTune"),

    GET_MENU("GetMenu"),

    SEEK("Seek");


    companion object {
        /**
         * Scans every constant in declaration order and returns the first whose value matches
         * exactly and case-sensitively, so "Ffwd" gives FAST_FORWARD while "FFWD" or "FastForward"
         * give null.
         */
        fun fromValue(value: String): MediaPlayerAction? {
            values().forEach { if (it.value == value) return it }
            return null
        }
    }
}
