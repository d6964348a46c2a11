/*
 * Holds one immutable snapshot of a media source's state: readiness, power, errors, commands it
 * cannot take, player state, speed and position, now-playing and tuner details, a user message,
 * lists and the selected account. As a data class, its equality and copy work field by field.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

data class MediaSourceState(val id: Int,
                                   val isReady: Boolean,
                                   val powerState: MediaPowerState,
                                   val errors: List<MediaSourceErrorState>,
                                   val unavailableCommands: List<MediaSourceCommand>?,
                                   val playerStateList: List<MediaPlayerState>,
                                   val playerSpeed: Float,
                                   val nowPlaying: MediaNowPlayingMetadata?,
                                   val playerPosition: Int,
                                   val playerPositionMetadata: MediaPlayerPositionMetadata?,
                                   val isRecording: Boolean,
                                   val channel: String?,
                                   val tunerFrequency: String?,
                                   val userMessage: MediaUserMessage?,
                                   val list: List<MediaList>?,
                                   val selectedAccountId: String) {
    companion object {
        /**
         * EMPTY is one shared default with false flags, zero numbers, empty required lists, null
         * optional fields and powerState UNKNOWN.
         */
        val EMPTY = MediaSourceState(0, false, MediaPowerState.UNKNOWN, listOf(), null, listOf(), 0f, null, 0, null, false,
                null, null, null, null, "")
    }
}
