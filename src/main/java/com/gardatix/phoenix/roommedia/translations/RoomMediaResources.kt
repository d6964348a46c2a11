/*
 * Supplies display strings for room media, some built around a room name, and Int values for the
 * playback button icons.
 */
package com.gardatix.phoenix.roommedia.translations

interface RoomMediaResources {
    fun roomAudio(roomName: String): String

    fun roomVideo(roomName: String): String

    fun warmingUp(): String
    fun coolingDown(): String
    fun limitedControl(): String
    fun someRoomsAreOff(): String
    fun noNowPlayingInfo(): String

    fun pauseButton(): Int

    fun playButton(): Int

    fun playPauseButton(): Int

    fun stopButton(): Int

    fun nextTunerPreset(): Int

    fun nextTrack(): Int

}
