/*
 * Lists the hard-key identifiers; ordinals follow declaration order, so inserting or reordering
 * constants shifts every later ordinal.
 */
package com.gardatix.phoenix.hardkeytypelib.model

enum class HardKeyTypes {
    POWER, HOME, VOICE, LIGHT, INCREMENT, DECREMENT, MENU, GUIDE, INFO,
    VOLUME_UP, VOLUME_DOWN, DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT, DPAD_SELECT,
    CHANNEL_UP,CHANNEL_DOWN ,MUTE ,EXIT, LAST, PLAY, PAUSE, REWIND, FAST_FORWARD, SKIP_BACK, SKIP_FORWARD,
    STOP, RECORD, DVR, RED, GREEN, YELLOW, BLUE, COLORS
}
