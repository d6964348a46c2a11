/*
 * Describes one media source as an immutable value: its identity, device and player state,
 * supported, unavailable and custom commands, and current playback info. A single shared EMPTY
 * instance stands for no source, and isEmpty and isNotEmpty compare against it by identity.
 */
package com.gardatix.phoenix.mediasourcelib.model

data class MediaSource(
    val id: Int,
    val name: String,
    val sourceType: SourceType,
    val deviceState: DeviceStates,
    val hasAudio: Boolean,
    val hasVideo: Boolean,
    val iconId: Int,
    val providerId: String?,
    val supportedCommands: List<MediaSourceCommand>,
    val unavailableCommands: List<MediaSourceCommand>?,
    val customCommands: List<String>,
    val address: String?,
    val channel: String?,
    val isRecording: Boolean,
    val playerState: PlayerStates,
    val nowPlayingInfo: NowPlayingInfo?,
    val iconKey: String?,
) {
    /**
     * Uses reference identity, so a copy whose fields all equal EMPTY's still reports false here.
     */
    val isEmpty
        get() = this === EMPTY

    val isNotEmpty
        get() = this !== EMPTY

    /**
     * Returns a copy whose providerId is never null: a null id is replaced by an empty string, and
     * the other fields are unchanged.
     */
    fun copyWithNonNullProviderId() = copy(providerId = providerId ?: "")

    companion object {
        val EMPTY =
            MediaSource(
                id = 0,
                name = "",
                sourceType = SourceType.UNKNOWN,
                deviceState = DeviceStates(0),
                hasAudio = false,
                hasVideo = false,
                iconId = 0,
                providerId = null,
                supportedCommands = emptyList(),
                unavailableCommands = null,
                customCommands = emptyList(),
                address = null,
                channel = null,
                isRecording = false,
                playerState = PlayerStates(0),
                nowPlayingInfo = null,
                iconKey = null,
            )
    }
}
