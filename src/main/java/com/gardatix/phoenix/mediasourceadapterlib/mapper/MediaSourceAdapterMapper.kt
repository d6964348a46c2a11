/*
 * Converts media source models from two model generations into one adapted model. For newer
 * sources, each one is joined by id with its live state from the subsystem snapshot, and the
 * helper converters below fill the type, device state and commands. Older sources are mapped field
 * by field, and fields they lack get fixed defaults. Command enums pass between the generations by
 * constant name, and names the target enum lacks are dropped. toNowPlayingImage reads the image
 * fields from one source's current now-playing state.
 */
package com.gardatix.phoenix.mediasourceadapterlib.mapper

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourcelib.model.DeviceStates
import com.gardatix.phoenix.mediasourcelib.model.MediaSource as V1MediaSource
import com.gardatix.phoenix.mediasourcelib.model.MediaSourceCommand as V1MediaSourceCommand
import com.gardatix.phoenix.mediasourcelib.model.NowPlayingImage
import com.gardatix.phoenix.mediasourcelib.model.NowPlayingInfo
import com.gardatix.phoenix.mediasourcelib.model.PlayerStates
import com.gardatix.phoenix.mediasourcelib.model.SourceType
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystemState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaNowPlayingMetadata
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPowerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaRatingType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource as V2MediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand as V2MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceTargetUserInterface

import timber.log.Timber

/**
 * Pairs each v2 source with the state that has the same id and keeps the v2 order; the v1 list is
 * passed through only so that a voice command can be added.
 */
fun toAdaptedMediaSources(
    v1MediaSources: List<V1MediaSource>,
    v2MediaSources: List<V2MediaSource>,
    mediaSubsystemState: MediaSubsystemState
): List<AdaptedMediaSource> =
    mutableListOf<AdaptedMediaSource>().apply {
        v2MediaSources.forEach { v2MediaSource ->
            val mediaSourceState = mediaSubsystemState.sourceStates.find {
                it.id == v2MediaSource.id
            }
            // Sources without a matching state are skipped, so the result can be shorter than the
            // input; for example, sources 1 and 2 with a state only for 2 give one item.
            if (mediaSourceState != null) {
                add(toAdaptedMediaSource(v2MediaSource, mediaSourceState, v1MediaSources))
            }
        }
    }

/**
 * Takes descriptive fields from the v2 source and live fields (power, readiness, channel,
 * recording, player states, now playing, selected account) from its state.
 */
@Suppress("ComplexMethod", "LongMethod")
fun toAdaptedMediaSource(
    v2MediaSource: V2MediaSource,
    mediaSourceState: MediaSourceState,
    v1MediaSources: List<V1MediaSource>
): AdaptedMediaSource =
    AdaptedMediaSource(
        id = v2MediaSource.id,
        name = v2MediaSource.name,
        sourceType = toSourceType(v2MediaSource.targetUserInterface),
        deviceState = toDeviceStates(mediaSourceState.powerState, mediaSourceState.isReady),
        hasAudio = v2MediaSource.hasAudio,
        hasVideo = v2MediaSource.hasVideo,
        iconId = v2MediaSource.iconId,
        providerId = v2MediaSource.providerId,
        supportedCommands = mutableListOf<V2MediaSourceCommand>().apply {
            // Starts from the v2 commands, then adds SEND_VOICE_DATA when a v1 source with the
            // same id advertises it and the v2 source does not.
            addAll(v2MediaSource.supportedCommands)
            // The check reads the original v2 list, not the list being built, so two v1 entries
            // with the same id that both advertise voice would add SEND_VOICE_DATA twice.
            v1MediaSources.forEach { v1MediaSource ->
                if (
                    v1MediaSource.id == v2MediaSource.id &&
                    V1MediaSourceCommand.SEND_VOICE_DATA in v1MediaSource.supportedCommands &&
                    V2MediaSourceCommand.SEND_VOICE_DATA !in v2MediaSource.supportedCommands
                ) {
                    add(V2MediaSourceCommand.SEND_VOICE_DATA)
                }
            }
        },
        unavailableCommands = mediaSourceState.unavailableCommands,
        customCommands = v2MediaSource.customCommands,
        address = v2MediaSource.localAddress,
        channel = mediaSourceState.channel,
        isRecording = mediaSourceState.isRecording,
        playerStateList = mediaSourceState.playerStateList,
        nowPlayingMetadata = mediaSourceState.nowPlaying,
        iconKey = v2MediaSource.iconKey,
        ownerDeviceId = v2MediaSource.ownerDeviceId,
        hasCustomUserInterface = v2MediaSource.hasCustomUserInterface,
        accounts = v2MediaSource.accounts,
        selectedSourceID = mediaSourceState.selectedAccountId
    )

/**
 * Maps v1 sources one to one, in order, without any subsystem state.
 */
fun toAdaptedMediaSources(v1MediaSources: List<V1MediaSource>): List<AdaptedMediaSource> =
    v1MediaSources.map { v1MediaSource ->
        toAdaptedMediaSource(v1MediaSource)
    }

/**
 * Fields that exist only in v2 get fixed values: no owner device, no custom UI, no accounts and an
 * empty selected account id. providerId becomes its string form, and a null unavailableCommands
 * list stays null.
 */
fun toAdaptedMediaSource(v1MediaSource: V1MediaSource): AdaptedMediaSource =
    AdaptedMediaSource(
        id = v1MediaSource.id,
        name = v1MediaSource.name,
        sourceType = v1MediaSource.sourceType,
        deviceState = v1MediaSource.deviceState,
        hasAudio = v1MediaSource.hasAudio,
        hasVideo = v1MediaSource.hasVideo,
        iconId = v1MediaSource.iconId,
        providerId = v1MediaSource.providerId.toString(),
        supportedCommands = toV2MediaSourceCommands(v1MediaSource.supportedCommands),
        unavailableCommands = v1MediaSource.unavailableCommands?.let { toV2MediaSourceCommands(it) },
        customCommands = toMediaSourceCustomCommands(v1MediaSource.customCommands),
        address = v1MediaSource.address,
        channel = v1MediaSource.channel,
        isRecording = v1MediaSource.isRecording,
        playerStateList = toMediaPlayerStateList(v1MediaSource.playerState),
        nowPlayingMetadata = v1MediaSource.nowPlayingInfo?.let { toAdaptedMediaNowPlayingMetadata(it) },
        iconKey = v1MediaSource.iconKey,
        ownerDeviceId = null,
        hasCustomUserInterface = false,
        accounts = emptyList(),
        selectedSourceID = ""
    )

/**
 * Adds one entry for each true flag, in this fixed order, so several can appear together; playing
 * with shuffle gives [PLAYING, SHUFFLE_MODE_ON], and no true flags give an empty list.
 */
fun toMediaPlayerStateList(playerStates: PlayerStates): List<MediaPlayerState> =
    listOfNotNull(
        MediaPlayerState.PLAYING.takeIf { playerStates.isPlaying },
        MediaPlayerState.PAUSED.takeIf { playerStates.isPaused },
        MediaPlayerState.STOPPED.takeIf { playerStates.isStopped },
        MediaPlayerState.FAST_FORWARDING.takeIf { playerStates.isFastForwarding },
        MediaPlayerState.REWINDING.takeIf { playerStates.isRewinding },
        MediaPlayerState.REPEAT_MODE_ON.takeIf { playerStates.isRepeatModeOn },
        MediaPlayerState.SHUFFLE_MODE_ON.takeIf { playerStates.isShuffleModeOn },
        MediaPlayerState.PLAYING_IN_SLOW_MOTION.takeIf { playerStates.isPlayingInSlowMotion },
        MediaPlayerState.BUFFERING.takeIf { playerStates.isBuffering }
    )

/**
 * Null text fields become empty strings, while imageId is copied as is; the remaining positional
 * arguments, which have no v1 source, are filled with zeros, MediaRatingType.NONE and nulls.
 */
fun toAdaptedMediaNowPlayingMetadata(nowPlayingInfo: NowPlayingInfo): MediaNowPlayingMetadata =
    MediaNowPlayingMetadata(
        imageUrl = nowPlayingInfo.imageUrl ?: "",
        imageId = nowPlayingInfo.imageId,
        line1Text = nowPlayingInfo.line1Text ?: "",
        line2Text = nowPlayingInfo.line2Text ?: "",
        line3Text = nowPlayingInfo.line3Text ?: "",
        line4Text = nowPlayingInfo.line4Text ?: "",
        description = nowPlayingInfo.description ?: "",
        0,
        0,
        0f,
        MediaRatingType.NONE,
        0,
        0,
        null,
        null,
        null,
        null
    )

/**
 * v1 custom commands are bare names, so each one gets id 0 and only the name tells them apart.
 */
fun toMediaSourceCustomCommands(commandNames: List<String>): List<MediaSourceCustomCommand> =
    commandNames.map { commandName ->
        MediaSourceCustomCommand(id = 0, name = commandName)
    }

/**
 * The when is exhaustive with no else branch, so a new constant in MediaSourceTargetUserInterface
 * will not compile until it is mapped here.
 */
fun toSourceType(mediaSourceTargetUserInterface: MediaSourceTargetUserInterface): SourceType =
    when (mediaSourceTargetUserInterface) {
        MediaSourceTargetUserInterface.UNKNOWN -> SourceType.UNKNOWN
        MediaSourceTargetUserInterface.BLU_RAY -> SourceType.BLU_RAY
        MediaSourceTargetUserInterface.CABLE_BOX -> SourceType.CABLE_BOX
        MediaSourceTargetUserInterface.DVR -> SourceType.DVR
        MediaSourceTargetUserInterface.MEDIA_PLAYER -> SourceType.MEDIA_PLAYER
        MediaSourceTargetUserInterface.MEDIA_SERVER -> SourceType.MEDIA_SERVER
        MediaSourceTargetUserInterface.APPLE_TV -> SourceType.APPLE_TV
        MediaSourceTargetUserInterface.ROKU -> SourceType.ROKU
        MediaSourceTargetUserInterface.TIVO -> SourceType.TIVO
        MediaSourceTargetUserInterface.CUSTOM -> SourceType.CUSTOM
    }

// Builds the v1 device state bit mask from the power state and the ready flag
fun toDeviceStates(powerState: MediaPowerState, isReady: Boolean): DeviceStates {
    // Readiness adds 3 to the mask, and not ready adds nothing.
    val readyValue = isReady.takeIf { it } ?.let { 3 } ?: 0
    val value = when (powerState) {
        MediaPowerState.OFF -> 22
        MediaPowerState.ON -> 50
        MediaPowerState.WARMING_UP -> 4
        MediaPowerState.COOLING_DOWN -> 8
        // UNKNOWN adds no bits, so the mask then depends only on readiness.
        MediaPowerState.UNKNOWN -> 0
    }
    // Both parts are combined with a bitwise OR; ready and ON gives 3 or 50 = 51, ready and OFF
    // gives 3 or 22 = 23, and not ready with UNKNOWN gives 0.
    return DeviceStates(readyValue or value)
}

/**
 * Commands without a v1 constant of the same name are dropped, and the order of the rest is kept.
 */
fun toV1MediaSourceCommands(v2MediaSourceCommands: List<V2MediaSourceCommand>): List<V1MediaSourceCommand> =
    v2MediaSourceCommands.mapNotNull { v2MediaSourceCommand ->
        toV1MediaSourceCommand(v2MediaSourceCommand)
    }

fun toV1MediaSourceCommand(v2MediaSourceCommand: V2MediaSourceCommand): V1MediaSourceCommand? =
    try {
        // valueOf needs an exact constant name and throws IllegalArgumentException when none
        // exists, which is turned into a logged warning and null.
        V1MediaSourceCommand.valueOf(v2MediaSourceCommand.name)
    } catch (ex: IllegalArgumentException) {
        Timber.w("Unknown V2MediaSourceCommand value for ${v2MediaSourceCommand.name}")
        null
    }

/**
 * Used for v1 supported and unavailable commands; names with no v2 constant are dropped, and the
 * rest keep their order.
 */
fun toV2MediaSourceCommands(v1MediaSourceCommands: List<V1MediaSourceCommand>): List<V2MediaSourceCommand> =
    v1MediaSourceCommands.mapNotNull { v1MediaSourceCommand ->
        toV2MediaSourceCommand(v1MediaSourceCommand)
    }

fun toV2MediaSourceCommand(v1MediaSourceCommand: V1MediaSourceCommand): V2MediaSourceCommand? =
    try {
        // Same name-based lookup as the v1 direction, but the warning logs the exception instead
        // of the command name.
        V2MediaSourceCommand.valueOf(v1MediaSourceCommand.name)
    } catch (ex: IllegalArgumentException) {
        Timber.w(ex, "Unknown V2MediaSourceCommand value")
        null
    }

/**
 * Returns NowPlayingImage.EMPTY when no state has this id or when that state has no now-playing
 * data.
 */
fun toNowPlayingImage(
    sourceId: Int,
    mediaSubsystemState: MediaSubsystemState
): NowPlayingImage {
    val mediaSourceState = mediaSubsystemState.sourceStates.find { it.id == sourceId }
    // The return inside let exits the whole function, so EMPTY is reached only when either lookup
    // gives null.
    mediaSourceState?.nowPlaying?.let { nowPlaying ->
        return NowPlayingImage(
            imageUrl = nowPlaying.imageUrl,
            remoteImageId = nowPlaying.imageId
        )
    }
    return NowPlayingImage.EMPTY
}
