/*
 * Maps repeat codes 0, 1 and 2 to repeat modes; null or other codes give null.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model

enum class RepeatState(val value: Int) {
    OFF(0),
    TRACKS(1),
    ALL(2);

    companion object {
        fun toRepeatState(value: Int?) =
            RepeatState.values().firstOrNull { value != null && it.value == value }
    }
}
