/*
 * Enum of two user message kinds, MENU and MEDIA_PLAYER, carrying no extra data.
 */
package com.gardatix.phoenix.mediaplayerlib.model

enum class MediaUserMessageType {
    MENU,
    MEDIA_PLAYER
}
