/*
 * Names the playback states and maps a state string back to one, returning null for null or
 * unmatched, case-sensitive strings.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model

enum class PlayerState(val value: String) {
    STOPPED("stopped"),
    PLAYING("playing"),
    PAUSED("paused"),
    REWINDING("rewinding"),
    FORWARDING("forwarding"),
    SCANNING("scanning");

    companion object {
        fun toPlayerState(state: String?) =
            PlayerState.values().firstOrNull { it.value == state }
    }
}
