/*
 * Holds one media source as a single immutable value: its type, device state, audio and video
 * flags, command lists, player states, now-playing metadata and accounts. A shared EMPTY instance
 * marks the absence of a source, which isEmpty and isNotEmpty test for, while isVoiceEnabled reads
 * the supported command list.
 */
package com.gardatix.phoenix.mediasourceadapterlib.model

import com.gardatix.phoenix.mediasourcelib.model.DeviceStates
import com.gardatix.phoenix.mediasourcelib.model.SourceType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaNowPlayingMetadata
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccount

/**
 * As a data class, equals compares every field, so two sources are equal only when all 21 values
 * match.
 */
data class AdaptedMediaSource(
    val id: Int,
    val name: String,
    val sourceType: SourceType,
    val deviceState: DeviceStates,
    val hasAudio: Boolean,
    val hasVideo: Boolean,
    val iconId : Int,
    val providerId: String?,
    val supportedCommands: List<MediaSourceCommand>,
    val unavailableCommands: List<MediaSourceCommand>?,
    val customCommands: List<MediaSourceCustomCommand>,
    val address: String?,
    val channel: String?,
    val isRecording: Boolean,
    val playerStateList: List<MediaPlayerState>,
    val nowPlayingMetadata: MediaNowPlayingMetadata?,
    val iconKey: String?,
    val ownerDeviceId: Int?,
    val hasCustomUserInterface: Boolean,
    val accounts: List<MediaSourceAccount>,
    val selectedSourceID: String,
) {
    /**
     * Compares by reference, not data-class equality, so a copy of EMPTY or an instance built with
     * identical values returns false here.
     */
    val isEmpty : Boolean
        get() = (this === EMPTY)

    val isNotEmpty : Boolean
        get() = !isEmpty

    /**
     * True only when SEND_VOICE_DATA is in supportedCommands; unavailableCommands is not
     * consulted.
     */
    fun isVoiceEnabled() = supportedCommands.contains(MediaSourceCommand.SEND_VOICE_DATA)

    // Returns a copy whose providerId is never null (a null providerId becomes "")
    fun copyWithNonNullProviderId() = copy(providerId = providerId ?: "")


    companion object {
        // The one instance isEmpty checks against; unavailableCommands is null here while the
        // other lists are empty.
        val EMPTY = AdaptedMediaSource(
            id = 0,
            name = "",
            sourceType = SourceType.UNKNOWN,
            deviceState = DeviceStates(0),
            hasAudio = false,
            hasVideo = false,
            iconId = 0,
            providerId = null,
            supportedCommands = listOf(),
            unavailableCommands = null,
            customCommands = listOf(),
            address = null,
            channel = null,
            isRecording = false,
            playerStateList = emptyList(),
            nowPlayingMetadata = null,
            iconKey = null,
            ownerDeviceId = null,
            hasCustomUserInterface = false,
            accounts = listOf(),
            selectedSourceID = "",
        )
    }
}
