/*
 * Converts media subsystem objects received over RPC into the library's own model types, and
 * converts a few enums from the model back to their RPC forms. toMediaSubsystem starts from the
 * subsystem description and walks its sources, rooms, endpoints, service providers and
 * capabilities. toMediaSubsystemState does the same for the live state: source, endpoint and
 * service provider states. Along the way, most missing RPC collections become empty lists and many
 * missing scalars become "", false, 0 or a default enum constant, though a few nullable fields
 * pass through as null. Every function is a stateless extension, so there is no shared state and
 * no required call order. Most enums are mapped constant by constant with exhaustive `when`
 * expressions, but source commands are matched by name and unknown ones are logged and dropped.
 */
package com.gardatix.phoenix.mediasubsystemlib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListItem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystemState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaNowPlayingMetadata
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaPlayerPositionMetadata
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaPlayerState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaPowerState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaRatingType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSource
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCustomCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceErrorState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceErrorStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceTargetUserInterface
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaStatusMessageButtonDefinition
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaStatusMessageButtonType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaStatusMessageInputType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaUserMessage
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaCommandState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaContentPart
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaEndpoint
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaEndpointState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaRoom
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.model.RpcMediaEndpointCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaAccountAuthenticationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaAccountAuthenticationResultCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProviderAccount
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProviderAccountState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProviderAuthenticationStatus
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProviderState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProviderStatus
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaSourceAccount
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcSubsystemCapability
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystemState
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaCommand
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaCommandState
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaContentPart
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointCapability
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaList
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListItem
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaNowPlayingMetadata
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerPositionMetadata
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPowerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaRatingType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceErrorState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceErrorStateType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceTargetUserInterface
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageButtonDefinition
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageButtonType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageInputType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaUserMessage
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResultCode
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAccount
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAccountState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccount
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSubsystemCapability

import timber.log.Timber

/**
 * Top-level conversion of the subsystem description; each nullable child collection becomes an
 * empty list when absent, so callers never have to null-check sources, rooms, endpoints, providers
 * or capabilites, while revstamp is copied unchanged.
 */
internal fun RpcMediaSubsystem.toMediaSubsystem(): MediaSubsystem = MediaSubsystem(
        sources = sources?.toMediaSources() ?: emptyList(),
        rooms = rooms?.toMediaRooms() ?: emptyList(),
        endpoints = endpoints?.toMediaEndpoints() ?: emptyList(),
        serviceProviders = serviceProviders?.toMediaServiceProviders() ?: emptyList(),
        capabilites = capabilites?.toMediaSubsystemCapabilities() ?: emptyList(),
        revstamp = revstamp
)

/**
 * Keeps the input order, and produces one MediaSource per RpcMediaSource without any filtering.
 */
internal fun List<RpcMediaSource>.toMediaSources(): List<MediaSource> = mapTo(mutableListOf()) { mediaSource ->
    mediaSource.toMediaSource()
}

/**
 * targetUserInterface is converted without a null check, so it must be present, whereas a missing
 * providerId becomes "", missing command lists become empty and a missing hasCustomUserInterface
 * becomes false. Supported commands whose names have no model counterpart are dropped.
 */
internal fun RpcMediaSource.toMediaSource(): MediaSource = MediaSource(
        id = id,
        name = name,
        targetUserInterface = targetUserInterface.toMediaTargetUserInterface(),
        hasAudio = hasAudio,
        hasVideo = hasVideo,
        iconId = iconId,
        iconKey = iconKey,
        supportedCommands = supportedCommands?.toMediaSourceCommands() ?: listOf(),
        customCommands = customCommands?.toMediaSourceCustomCommands() ?: listOf(),
        localAddress = localAddress,
        providerId = providerId ?: "",
        ownerDeviceId = ownerDeviceId,
        accounts = accounts.toMediaSourceAccounts(),
        hasCustomUserInterface = hasCustomUserInterface ?: false
)

/**
 * Declared on a nullable receiver, so toMediaSource can call it directly on a possibly-null
 * accounts field; null gives an empty list.
 */
internal fun List<RpcMediaSourceAccount>?.toMediaSourceAccounts(): List<MediaSourceAccount> = this?.map { it.toMediaSourceAccount() } ?: emptyList()

/**
 * Arguments are positional, so correctness depends on the parameter order of the
 * MediaSourceAccount constructor; a missing serviceProviderId or username becomes "".
 */
internal fun RpcMediaSourceAccount.toMediaSourceAccount(): MediaSourceAccount = MediaSourceAccount(id, displayName, serviceProviderId ?: "", username ?: "")

/**
 * One-to-one mapping; because the `when` must be exhaustive, adding a constant to the RPC enum
 * stops this from compiling until a branch is added.
 */
internal fun RpcMediaSourceTargetUserInterface.toMediaTargetUserInterface(): MediaSourceTargetUserInterface {
    return when (this) {
        RpcMediaSourceTargetUserInterface.UNKNOWN -> MediaSourceTargetUserInterface.UNKNOWN
        RpcMediaSourceTargetUserInterface.BLU_RAY -> MediaSourceTargetUserInterface.BLU_RAY
        RpcMediaSourceTargetUserInterface.CABLE_BOX -> MediaSourceTargetUserInterface.CABLE_BOX
        RpcMediaSourceTargetUserInterface.DVR -> MediaSourceTargetUserInterface.DVR
        RpcMediaSourceTargetUserInterface.MEDIA_PLAYER -> MediaSourceTargetUserInterface.MEDIA_PLAYER
        RpcMediaSourceTargetUserInterface.MEDIA_SERVER -> MediaSourceTargetUserInterface.MEDIA_SERVER
        RpcMediaSourceTargetUserInterface.APPLE_TV -> MediaSourceTargetUserInterface.APPLE_TV
        RpcMediaSourceTargetUserInterface.ROKU -> MediaSourceTargetUserInterface.ROKU
        RpcMediaSourceTargetUserInterface.TIVO -> MediaSourceTargetUserInterface.TIVO
        RpcMediaSourceTargetUserInterface.CUSTOM -> MediaSourceTargetUserInterface.CUSTOM
    }
}

@Suppress("USELESS_CAST")
internal fun List<RpcMediaSourceCommand>.toMediaSourceCommands(): List<MediaSourceCommand> {
    // Matches by constant name rather than by branch, so a command is kept only if
    // MediaSourceCommand declares exactly the same name. For example, an input of two commands
    // where only the first exists in the model yields a one-element list and logs a warning for
    // the second.
    return mapNotNull {
        try {
            MediaSourceCommand.valueOf(it.name)
        } catch (e: IllegalArgumentException) {
            // The name is logged so that an unmatched command can be found later; returning null
            // makes mapNotNull drop it instead of failing the whole list.
            Timber.w(e, "Unknown RpcMediaSourceCommand value: ${it.name}")
            null
        }
    }
}

/**
 * Copies only id and name, one output per input and in the same order.
 */
internal fun List<RpcMediaSourceCustomCommand>.toMediaSourceCustomCommands(): List<MediaSourceCustomCommand> = map { MediaSourceCustomCommand(it.id, it.name) }

/**
 * Entry point for the live-state snapshot: isReady and revstamp are copied, and each state list
 * defaults to empty when absent.
 */
internal fun RpcMediaSubsystemState.toMediaSubsystemState() = MediaSubsystemState(
        isReady = isReady,
        sourceStates = sourceStates?.toMediaSourceStates() ?: emptyList(),
        endpointStates = endpointStates?.toMediaEndpointStates() ?: emptyList(),
        serviceProviderStates = serviceProviderStates?.toMediaServiceProviderStates() ?: emptyList(),
        revstamp = revstamp
)

/**
 * The nullable receiver turns a missing list into an empty one.
 */
internal fun List<RpcMediaSourceState>?.toMediaSourceStates(): List<MediaSourceState> = this?.map { it.toMediaSourceState() } ?: emptyList()

/**
 * Unlike errors and playerStateList, unavailableCommands and list stay null when the RPC field is
 * absent, so a null here is not the same as an empty list. powerState is converted without a null
 * check and must be present, and a missing selectedAccountId becomes "".
 */
internal fun RpcMediaSourceState.toMediaSourceState(): MediaSourceState = MediaSourceState(
        id = id,
        isReady = isReady,
        powerState = powerState.toMediaPowerState(),
        errors = errors?.toMediaSourceErrorStates() ?: emptyList(),
        unavailableCommands = unavailableCommands?.toMediaSourceCommands(),
        playerStateList = playerState?.toMediaPlayerStateList() ?: emptyList(),
        playerSpeed = playerSpeed,
        nowPlaying = nowPlaying?.toMediaNowPlayingMetadata(),
        playerPosition = playerPosition,
        playerPositionMetadata = playerPositionMetadata?.toMediaPlayerPositionMetadata(),
        isRecording = isRecording,
        channel = channel,
        tunerFrequency = tunerFrequency,
        userMessage = userMessage?.toMediaUserMessage(),
        list = list?.toMediaLists(),
        selectedAccountId = selectedAccountId ?: ""
)

/**
 * The nullable receiver turns a missing list into an empty one.
 */
internal fun List<RpcMediaEndpointState>?.toMediaEndpointStates(): List<MediaEndpointState> = this?.map { it.toMediaEndpointState() } ?: emptyList()

/**
 * Arguments are positional, so their order must match the MediaEndpointState constructor. A
 * missing powerState becomes UNKNOWN, missing flags become false, and the last argument is the
 * literal false for every endpoint, whatever the RPC state holds.
 */
internal fun RpcMediaEndpointState.toMediaEndpointState(): MediaEndpointState = MediaEndpointState(
        id,
        isReady,
        currentSourceId,
        commandStates?.toMediaCommandStates() ?: emptyList(),
        isAudioActive ?: false,
        canPowerOnExplicitly ?: false,
        powerState?.toMediaPowerState() ?: MediaPowerState.UNKNOWN,
        false
)

@Suppress("USELESS_CAST")
internal fun List<RpcMediaCommandState>.toMediaCommandStates(): List<MediaCommandState> {
    // Copies id and isActive for each command state, keeping order and duplicates.
    return map {
        MediaCommandState(
                id = it.id,
                isActive = it.isActive
        )
    }
}

/**
 * Used both for source states, where the RPC value is required, and for endpoint states, where a
 * null is replaced by UNKNOWN before this is reached.
 */
internal fun RpcMediaPowerState.toMediaPowerState(): MediaPowerState {
    return when (this) {
        RpcMediaPowerState.UNKNOWN -> MediaPowerState.UNKNOWN
        RpcMediaPowerState.OFF -> MediaPowerState.OFF
        RpcMediaPowerState.WARMING_UP -> MediaPowerState.WARMING_UP
        RpcMediaPowerState.ON -> MediaPowerState.ON
        RpcMediaPowerState.COOLING_DOWN -> MediaPowerState.COOLING_DOWN
    }
}

internal fun List<RpcMediaSourceErrorState>.toMediaSourceErrorStates(): List<MediaSourceErrorState> {
    // A missing errorArgs list becomes empty, so each error always carries a non-null argument
    // list.
    return map {
        MediaSourceErrorState(
                error = it.error.toMediaSourceErrorStateType(),
                errorArgs = it.errorArgs ?: emptyList()
        )
    }
}

/**
 * Expression-bodied `when`, so every RPC error type needs a branch here.
 */
internal fun RpcMediaSourceErrorStateType.toMediaSourceErrorStateType(): MediaSourceErrorStateType = when (this) {
    RpcMediaSourceErrorStateType.NONE -> MediaSourceErrorStateType.NONE
    RpcMediaSourceErrorStateType.OFFLINE -> MediaSourceErrorStateType.OFFLINE
}

internal fun List<RpcMediaPlayerState>.toMediaPlayerStateList(): List<MediaPlayerState> {
    // Each element is mapped on its own, so the result has the same length and order as the RPC
    // list and keeps any repeated states.
    return map {
        when (it) {
            RpcMediaPlayerState.NONE -> MediaPlayerState.NONE
            RpcMediaPlayerState.PLAYING -> MediaPlayerState.PLAYING
            RpcMediaPlayerState.PAUSED -> MediaPlayerState.PAUSED
            RpcMediaPlayerState.STOPPED -> MediaPlayerState.STOPPED
            RpcMediaPlayerState.FAST_FORWARDING -> MediaPlayerState.FAST_FORWARDING
            RpcMediaPlayerState.REWINDING -> MediaPlayerState.REWINDING
            RpcMediaPlayerState.PLAYING_IN_SLOW_MOTION -> MediaPlayerState.PLAYING_IN_SLOW_MOTION
            RpcMediaPlayerState.PLAYING_IN_FAST_MOTION -> MediaPlayerState.PLAYING_IN_FAST_MOTION
            RpcMediaPlayerState.REPEAT_MODE_TRACK -> MediaPlayerState.REPEAT_MODE_TRACK
            RpcMediaPlayerState.REPEAT_MODE_ON -> MediaPlayerState.REPEAT_MODE_ON
            RpcMediaPlayerState.SHUFFLE_MODE_TRACK -> MediaPlayerState.SHUFFLE_MODE_TRACK
            RpcMediaPlayerState.SHUFFLE_MODE_ON -> MediaPlayerState.SHUFFLE_MODE_ON
            RpcMediaPlayerState.BUFFERING -> MediaPlayerState.BUFFERING
            RpcMediaPlayerState.BUSY -> MediaPlayerState.BUSY
        }
    }
}

/**
 * Only artist, title, albumName and stationName are normalised. A blank value such as "  " becomes
 * null, so a single null check covers both a missing and an empty field. The line texts and
 * description are copied as they arrive, blank or not.
 */
internal fun RpcMediaNowPlayingMetadata.toMediaNowPlayingMetadata(): MediaNowPlayingMetadata = MediaNowPlayingMetadata(
        imageUrl = imageUrl,
        imageId = imageId,
        line1Text = line1Text,
        line2Text = line2Text,
        line3Text = line3Text,
        line4Text = line4Text,
        description = description,
        trackNum = trackNum,
        trackCount = trackCount,
        rating = rating,
        ratingType = ratingType.toMediaRatingType(),
        ratingMinimum = ratingMinimum,
        ratingMaximum = ratingMaximum,
        artist = artist?.takeIf { it.isNotBlank() },
        title = title?.takeIf { it.isNotBlank() },
        albumName = albumName?.takeIf { it.isNotBlank() },
        stationName = stationName?.takeIf { it.isNotBlank() }
)

/**
 * ratingType is converted without a null check in the now-playing conversion, so the RPC metadata
 * must carry it.
 */
internal fun RpcMediaRatingType.toMediaRatingType(): MediaRatingType {
    return when (this) {
        RpcMediaRatingType.NONE -> MediaRatingType.NONE
        RpcMediaRatingType.THUMBS -> MediaRatingType.THUMBS
    }
}

/**
 * A plain field-by-field copy with no defaults; any nullability is inherited unchanged from the
 * RPC object.
 */
internal fun RpcMediaPlayerPositionMetadata.toMediaPlayerPositionMetadata(): MediaPlayerPositionMetadata {
    return MediaPlayerPositionMetadata(
            duration = duration,
            updateInterval = updateInterval,
            minimumPlaybackSpeed = minimumPlaybackSpeed,
            maximumPlaybackSpeed = maximumPlaybackSpeed,
            playbackSpeedPrecision = playbackSpeedPrecision,
            positionAvailable = positionAvailable
    )
}

/**
 * The RPC field message becomes label in the model. A missing buttons list becomes empty, and
 * inputType must be present because it is converted without a null check.
 */
internal fun RpcMediaUserMessage.toMediaUserMessage(): MediaUserMessage {
    return MediaUserMessage(
            label = message,
            timeout = timeout,
            buttons = buttons?.toMediaStatusMessageButtonDefinitions() ?: emptyList(),
            inputType = inputType.toMediaStatusMessageInputType(),
            initialTextInput = initialTextInput
    )
}

internal fun List<RpcMediaStatusMessageButtonDefinition>.toMediaStatusMessageButtonDefinitions(): List<MediaStatusMessageButtonDefinition> {
    // Keeps button order, so buttons appear in the sequence the RPC message lists them.
    return map {
        MediaStatusMessageButtonDefinition(
                id = it.id,
                label = it.label,
                type = it.type.toMediaStatusMessageButtonType()
        )
    }
}

/**
 * One-to-one button type mapping.
 */
internal fun RpcMediaStatusMessageButtonType.toMediaStatusMessageButtonType(): MediaStatusMessageButtonType {
    return when (this) {
        RpcMediaStatusMessageButtonType.UNKNOWN -> MediaStatusMessageButtonType.UNKNOWN
        RpcMediaStatusMessageButtonType.GENERIC -> MediaStatusMessageButtonType.GENERIC
        RpcMediaStatusMessageButtonType.DEFAULT_ACTION -> MediaStatusMessageButtonType.DEFAULT_ACTION
        RpcMediaStatusMessageButtonType.CANCEL -> MediaStatusMessageButtonType.CANCEL
    }
}

/**
 * One-to-one input type mapping; the masked variants stay distinct from their unmasked
 * counterparts.
 */
internal fun RpcMediaStatusMessageInputType.toMediaStatusMessageInputType(): MediaStatusMessageInputType {
    return when (this) {
        RpcMediaStatusMessageInputType.NONE -> MediaStatusMessageInputType.NONE
        RpcMediaStatusMessageInputType.ALPHANUMERIC -> MediaStatusMessageInputType.ALPHANUMERIC
        RpcMediaStatusMessageInputType.NUMERIC -> MediaStatusMessageInputType.NUMERIC
        RpcMediaStatusMessageInputType.ALPHANUMERIC_MASKED -> MediaStatusMessageInputType.ALPHANUMERIC_MASKED
        RpcMediaStatusMessageInputType.NUMERIC_MASKED -> MediaStatusMessageInputType.NUMERIC_MASKED
    }
}

/**
 * One MediaList per RPC list, in the same order.
 */
internal fun List<RpcMediaList>.toMediaLists(): List<MediaList> = map { it.toMediaList() }

/**
 * Unlike toMediaSourceState, a missing unavailableCommands becomes an empty list here rather than
 * null. A missing busy becomes false, and command names with no model counterpart are dropped.
 */
internal fun RpcMediaList.toMediaList(): MediaList {
    return MediaList(
            listType = listType.toMediaListType(),
            revstamp = revstamp,
            level = level,
            title = title,
            subtitle = subtitle,
            itemCount = itemCount,
            showIcon = showIcon,
            unavailableCommands = unavailableCommands?.toMediaSourceCommands() ?: emptyList(),
            busy = busy ?: false
    )
}

/**
 * Exact inverse of toRpcMediaListType, so the two should be changed together.
 */
internal fun RpcMediaListType.toMediaListType(): MediaListType {
    return when (this) {
        RpcMediaListType.UNINITIALIZED -> MediaListType.UNINITIALIZED
        RpcMediaListType.GENERIC -> MediaListType.GENERIC
    }
}

@Suppress("USELESS_CAST")
internal fun MediaSourceCommand.toRpcMediaSourceCommand(): RpcMediaSourceCommand? {
    // The reverse of toMediaSourceCommands: it matches by name and returns null, after logging,
    // when the RPC enum has no constant of that name, so callers must handle a null result.
    return try {
        RpcMediaSourceCommand.valueOf(name)
    } catch (e: IllegalArgumentException) {
        Timber.w(e, "Unknown MediaSourceCommand value: $name")
        null
    }
}

/**
 * Outbound mapping from model trigger types to RPC ones, one to one.
 */
internal fun MediaCommandTriggerType.toRpcMediaCommandTriggerType(): RpcCommandTriggerType {
    return when (this) {
        MediaCommandTriggerType.HIGH -> RpcCommandTriggerType.HIGH
        MediaCommandTriggerType.LOW -> RpcCommandTriggerType.LOW
        MediaCommandTriggerType.PULSE -> RpcCommandTriggerType.PULSE
    }
}

/**
 * Outbound inverse of toMediaListType.
 */
internal fun MediaListType.toRpcMediaListType(): RpcMediaListType {
    return when (this) {
        MediaListType.UNINITIALIZED -> RpcMediaListType.UNINITIALIZED
        MediaListType.GENERIC -> RpcMediaListType.GENERIC
    }
}

internal fun List<RpcMediaListItem>.toMediaListItems(): List<MediaListItem> {
    // Copies name, description, iconUrl and iconId for each item, in order, without defaults.
    return map {
        MediaListItem(
                name = it.name,
                description = it.description,
                iconUrl = it.iconUrl,
                iconId = it.iconId
        )
    }
}

/**
 * The nullable receiver turns a missing room list into an empty one.
 */
internal fun List<RpcMediaRoom>?.toMediaRooms(): List<MediaRoom> = this?.map { it.toMediaRoom() } ?: emptyList()

/**
 * endpointIds is run through toList, so the model gets its own List rather than the RPC object's
 * collection; a missing value becomes an empty list.
 */
internal fun RpcMediaRoom.toMediaRoom(): MediaRoom {
    return MediaRoom(
            id = id,
            name = name,
            endpointIds = endpointIds?.toList() ?: emptyList()
    )
}

internal fun List<RpcMediaEndpoint>?.toMediaEndpoints(): List<MediaEndpoint> = this?.map { it.toMediaEndpoint() } ?: emptyList()

/**
 * A missing capabilities list does not become empty: it becomes a one-element list holding
 * DEFAULT, so an endpoint without the field reports [DEFAULT]. A missing index, warmupTime or
 * cooldownTime becomes 0, and missing sourceIds or commands become empty lists.
 */
internal fun RpcMediaEndpoint.toMediaEndpoint(): MediaEndpoint = MediaEndpoint(
        id = id,
        name = name,
        type = type.toMediaContentPart(),
        commands = commands?.toMediaEndPointCommand() ?: emptyList(),
        index = index ?: 0,
        sourceIds = sourceIds ?: emptyList(),
        capabilities = capabilities?.toMediaEndpointCapability() ?: arrayListOf(MediaEndpointCapability.DEFAULT),
        warmupTime = warmupTime ?: 0,
        cooldownTime = cooldownTime ?: 0
)

/**
 * The nullable receiver turns a missing capability list into an empty one.
 */
internal fun List<RpcSubsystemCapability>?.toMediaSubsystemCapabilities(): List<MediaSubsystemCapability> = this?.map { it.toMediaSubsystemCapability() } ?: emptyList()

/**
 * One-to-one capability mapping; each RPC constant needs its own branch.
 */
internal fun RpcSubsystemCapability.toMediaSubsystemCapability(): MediaSubsystemCapability {
    return when (this) {
        RpcSubsystemCapability.DEFAULT -> MediaSubsystemCapability.DEFAULT
        RpcSubsystemCapability.UNINITIALIZED -> MediaSubsystemCapability.UNINITIALIZED
        RpcSubsystemCapability.VIDEO_ROUTES_RESPECTED_DURING_GROUPING -> MediaSubsystemCapability.VIDEO_ROUTES_RESPECTED_DURING_GROUPING
    }
}

internal fun List<RpcMediaEndpointCapability>.toMediaEndpointCapability(): List<MediaEndpointCapability> {
    // Mapped element by element, so order and duplicates are kept; the DEFAULT fallback for a
    // missing list is applied by the caller, not here.
    return map {
        when (it) {
            RpcMediaEndpointCapability.DEFAULT -> MediaEndpointCapability.DEFAULT
            RpcMediaEndpointCapability.POWER_OFF_CONFIRMATION_SUGGESTED -> MediaEndpointCapability.POWER_OFF_CONFIRMATION_SUGGESTED
            RpcMediaEndpointCapability.POWER_ON_EXPLICITLY -> MediaEndpointCapability.POWER_ON_EXPLICITLY
        }
    }
}

/**
 * Converts the endpoint type; it is called without a null check, so the RPC endpoint must carry a
 * type.
 */
internal fun RpcMediaContentPart.toMediaContentPart(): MediaContentPart {
    return when (this) {
        RpcMediaContentPart.UNKNOWN -> MediaContentPart.UNKNOWN
        RpcMediaContentPart.AUDIO -> MediaContentPart.AUDIO
        RpcMediaContentPart.VIDEO -> MediaContentPart.VIDEO
    }
}

internal fun List<RpcMediaCommand>.toMediaEndPointCommand(): List<MediaCommand> {
    // Copies id, name, supportsIsActive, index and category for each command, with no defaults.
    return map {
        MediaCommand(
                id = it.id,
                name = it.name,
                supportsIsActive = it.supportsIsActive,
                index = it.index,
                category = it.category
        )
    }
}


/**
 * The nullable receiver turns a missing provider list into an empty one.
 */
internal fun List<RpcMediaServiceProvider>?.toMediaServiceProviders(): List<MediaServiceProvider> = this?.map { it.toMediaServiceProvider() } ?: emptyList()

/**
 * A missing iconKey becomes "" and missing authentication types or accounts become empty lists,
 * while signUpUrl and invalidAccountDisplayNameCharacters are copied as they arrive.
 */
internal fun RpcMediaServiceProvider.toMediaServiceProvider(): MediaServiceProvider {
    return MediaServiceProvider(
            id = id,
            name = name,
            isAudioSupported = isAudioSupported,
            isVideoSupported = isVideoSupported,
            iconKey = iconKey ?: "",
            supportedAuthenticationTypes = supportedAuthenticationTypes?.toMediaServiceProviderAuthenticationTypes() ?: emptyList(),
            signUpUrl = signUpUrl,
            accounts = accounts?.toMediaServiceProviderAccount() ?: emptyList(),
            invalidAccountDisplayNameCharacters = invalidAccountDisplayNameCharacters
    )
}

internal fun List<RpcMediaServiceProviderAuthenticationTypes>.toMediaServiceProviderAuthenticationTypes(): List<MediaServiceProviderAuthenticationTypes> {
    // One output per authentication type, in order, including UNINITIALIZED and NONE entries.
    return map {
        when (it) {
            RpcMediaServiceProviderAuthenticationTypes.UNINITIALIZED -> MediaServiceProviderAuthenticationTypes.UNINITIALIZED
            RpcMediaServiceProviderAuthenticationTypes.NONE -> MediaServiceProviderAuthenticationTypes.NONE
            RpcMediaServiceProviderAuthenticationTypes.USERNAME_PASSWORD -> MediaServiceProviderAuthenticationTypes.USERNAME_PASSWORD
            RpcMediaServiceProviderAuthenticationTypes.OAUTH_DEVICE_CODE -> MediaServiceProviderAuthenticationTypes.OAUTH_DEVICE_CODE
        }
    }
}

internal fun List<RpcMediaServiceProviderAccount>.toMediaServiceProviderAccount(): List<MediaServiceProviderAccount> {
    // username is copied as is, while a missing displayName becomes "".
    return map {
        MediaServiceProviderAccount(
                username = it.username,
                displayName = it.displayName ?: ""
        )
    }
}

/**
 * Only resultCode is converted; the message, provider id, username, url and deviceCode are copied
 * unchanged.
 */
internal fun RpcMediaAccountAuthenticationResult.toMediaAccountAuthenticationResult(): MediaAccountAuthenticationResult {
    return MediaAccountAuthenticationResult(
            resultCode = resultCode.toMediaAccountAuthenticationResultCode(),
            resultCodeMessage = resultCodeMessage,
            serviceProviderId = serviceProviderId,
            username = username,
            url = url,
            deviceCode = deviceCode
    )
}

/**
 * One-to-one result code mapping.
 */
internal fun RpcMediaAccountAuthenticationResultCode.toMediaAccountAuthenticationResultCode(): MediaAccountAuthenticationResultCode {
    return when (this) {
        RpcMediaAccountAuthenticationResultCode.UNINITIALIZED -> MediaAccountAuthenticationResultCode.UNINITIALIZED
        RpcMediaAccountAuthenticationResultCode.AUTHENTICATION_STARTED -> MediaAccountAuthenticationResultCode.AUTHENTICATION_STARTED
        RpcMediaAccountAuthenticationResultCode.DEVICE_COMMUNICATION_ERROR -> MediaAccountAuthenticationResultCode.DEVICE_COMMUNICATION_ERROR
        RpcMediaAccountAuthenticationResultCode.AUTHENTICATION_ALREADY_IN_PROGRESS -> MediaAccountAuthenticationResultCode.AUTHENTICATION_ALREADY_IN_PROGRESS
    }
}

/**
 * The nullable receiver turns a missing provider state list into an empty one.
 */
internal fun List<RpcMediaServiceProviderState>?.toMediaServiceProviderStates(): List<MediaServiceProviderState> = this?.map { it.toMediaServiceProviderState() } ?: emptyList()

/**
 * A missing accountStates list becomes empty, while providerStatus is converted without a null
 * check and must be present.
 */
internal fun RpcMediaServiceProviderState.toMediaServiceProviderState(): MediaServiceProviderState {
    return MediaServiceProviderState(
            id = id,
            accountStates = accountStates?.toMediaServiceProviderAccountStates() ?: emptyList(),
            providerStatus = providerStatus.toMediaServiceProviderStatus()
    )
}

/**
 * One-to-one provider status mapping.
 */
internal fun RpcMediaServiceProviderStatus.toMediaServiceProviderStatus(): MediaServiceProviderStatus {
    return when (this) {
        RpcMediaServiceProviderStatus.UNINITIALIZED -> MediaServiceProviderStatus.UNINITIALIZED
        RpcMediaServiceProviderStatus.DEVICECOMMUNICATIONERROR -> MediaServiceProviderStatus.DEVICECOMMUNICATIONERROR
        RpcMediaServiceProviderStatus.ONLINE -> MediaServiceProviderStatus.ONLINE
    }
}

/**
 * One account state per input, in order.
 */
internal fun List<RpcMediaServiceProviderAccountState>.toMediaServiceProviderAccountStates(): List<MediaServiceProviderAccountState> {
    return map { it.toMediaServiceProviderAccountState() }
}

/**
 * username and authenticationMessage are copied unchanged; authenticationStatus must be present.
 */
internal fun RpcMediaServiceProviderAccountState.toMediaServiceProviderAccountState(): MediaServiceProviderAccountState {
    return MediaServiceProviderAccountState(
            username = username,
            authenticationStatus = authenticationStatus.toMediaServiceProviderAuthenticationStatus(),
            authenticationMessage = authenticationMessage
    )
}

/**
 * One-to-one authentication status mapping; every RPC constant needs a branch for the `when` to
 * compile.
 */
internal fun RpcMediaServiceProviderAuthenticationStatus.toMediaServiceProviderAuthenticationStatus(): MediaServiceProviderAuthenticationStatus {
    return when (this) {
        RpcMediaServiceProviderAuthenticationStatus.AUTHENTICATED -> MediaServiceProviderAuthenticationStatus.AUTHENTICATED
        RpcMediaServiceProviderAuthenticationStatus.AUTHENTICATION_FAILED -> MediaServiceProviderAuthenticationStatus.AUTHENTICATION_FAILED
        RpcMediaServiceProviderAuthenticationStatus.NOT_AUTHENTICATED -> MediaServiceProviderAuthenticationStatus.NOT_AUTHENTICATED
        RpcMediaServiceProviderAuthenticationStatus.UNINITIALIZED -> MediaServiceProviderAuthenticationStatus.UNINITIALIZED
        RpcMediaServiceProviderAuthenticationStatus.WAITING_FOR_AUTHORIZATION -> MediaServiceProviderAuthenticationStatus.WAITING_FOR_AUTHORIZATION
    }
}
