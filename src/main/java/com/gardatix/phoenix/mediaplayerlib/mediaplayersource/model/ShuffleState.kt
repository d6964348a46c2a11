/*
 * Maps shuffle codes 0, 1 and 2 to shuffle modes; null or other codes give null.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model

enum class ShuffleState(val value: Int) {
    OFF(0),
    TRACKS(1),
    ALBUM(2);

    companion object {
        fun toShuffleState(value: Int?) =
            ShuffleState.values().firstOrNull { value != null && it.value == value }
    }
}
