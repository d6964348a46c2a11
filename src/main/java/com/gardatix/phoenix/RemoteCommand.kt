package com.gardatix.phoenix

/**
 * The buttons of a [RemoteControlView] directional pad.
 */
enum class RemoteCommand {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    CENTER
}
