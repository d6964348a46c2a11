/*
 * Chooses which AudioAttributes usage play sets on the player; ALARM is the interface default.
 */
package com.gardatix.audiofileservicelib.services.audio

enum class MediaPlayerPlayUsage {

    ALARM,
    MEDIA

}
