/*
 * Converts media state, menus and messages between the media subsystem's source model and the
 * media player library's model, using stateless top-level functions with no shared state. The two
 * toAdaptedMediaPlayerState overloads build the same AdaptedMediaPlayerState from either side.
 * From a MediaSourceWithState, the repeat, shuffle, speed and player state are derived by scanning
 * one flat list of MediaPlayerState flags. From a player-library state, fields are copied and
 * actions are translated into source commands. The menu helpers turn a MediaList into menu, level
 * and item models, and toMediaUserMessage turns a StatusMessage into a user message whose button
 * ids start at 1.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.AdaptedMediaPlayerState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerAction
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.PlayerState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.RepeatState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.ShuffleState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelItemCount
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuButton
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSourceWithState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaList
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListItem
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageButtonDefinition
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageButtonType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageInputType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaUserMessage

/**
 * Available actions are the supported commands minus those the source state marks unavailable, and
 * they keep the supported order. For example, supported [PLAY, PAUSE, STOP] with unavailable
 * [STOP] gives [PLAY, PAUSE]. Band, launch icon and launch URI have no counterpart on this side,
 * so they are set to empty or null.
 */
fun toAdaptedMediaPlayerState(sourceState: MediaSourceWithState) = AdaptedMediaPlayerState(
        actionsAvailable = sourceState.mediaSource.supportedCommands.filter {
            // A null unavailable list counts as nothing unavailable, so every supported command
            // stays available.
            !(sourceState.mediaSourceState.unavailableCommands?.contains(it) ?: false)
        },
        actionsSupported = sourceState.mediaSource.supportedCommands,
        band = emptyList(),
        launchIconUrl = null,
        launchUri = null,
        progressBar = sourceState.mediaSourceState.playerPositionMetadata?.positionAvailable,
        repeatState = getRepeatState(sourceState.mediaSourceState.playerStateList),
        shuffleState = getShuffleState(sourceState.mediaSourceState.playerStateList),
        trackSec = sourceState.mediaSourceState.playerPositionMetadata?.duration,
        rewindSpeed = getPlaybackSpeed(sourceState.mediaSourceState.playerStateList, MediaPlayerState.REWINDING,
                sourceState.mediaSourceState.playerSpeed),
        ffwdSpeed = getPlaybackSpeed(sourceState.mediaSourceState.playerStateList, MediaPlayerState.FAST_FORWARDING,
                sourceState.mediaSourceState.playerSpeed),
        playerState = getPlayerState(sourceState.mediaSourceState.playerStateList),
        textLines = sourceState.mediaSourceState.nowPlaying?.sanitizedLines,
        providerName = sourceState.mediaSource.providerId,
        playerName = sourceState.mediaSource.name
)

/**
 * REPEAT_MODE_TRACK is tested first, so it wins when both repeat flags are in the list.
 * [REPEAT_MODE_ON, REPEAT_MODE_TRACK] gives TRACKS, and a list with neither flag gives OFF.
 */
fun getRepeatState(playerState: List<com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState>): RepeatState =
        when {
            playerState.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.REPEAT_MODE_TRACK) ->
                RepeatState.TRACKS
            playerState.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.REPEAT_MODE_ON) ->
                RepeatState.ALL
            else -> RepeatState.OFF
        }

/**
 * This follows the same precedence as getRepeatState. SHUFFLE_MODE_TRACK beats SHUFFLE_MODE_ON,
 * and SHUFFLE_MODE_ON is reported as ALBUM, not ALL.
 */
fun getShuffleState(playerState: List<com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState>): ShuffleState =
        when {
            playerState.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.SHUFFLE_MODE_TRACK) ->
                ShuffleState.TRACKS
            playerState.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.SHUFFLE_MODE_ON) ->
                ShuffleState.ALBUM
            else -> ShuffleState.OFF
        }

/**
 * The speed is reported only while the given state flag is present, and is null otherwise. The
 * rewind and fast-forward callers pass the same playerSpeed, so each one shows the shared speed
 * only when its own flag is set.
 */
fun getPlaybackSpeed(playerStateList: List<com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState>,
        selectionValue: MediaPlayerState, playerSpeed: Float) =
    if (playerStateList.contains(selectionValue)) {
        // toInt drops the fraction toward zero, so 2.9f becomes 2 and -1.5f becomes -1.
        playerSpeed.toInt()
    } else {
        null
    }

fun getPlayerState(playerStateList: List<com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState>) =
        when {
            // Order sets precedence when the list holds several states. STOPPED beats PAUSED,
            // which beats REWINDING, then FAST_FORWARDING, then PLAYING. For example, [PLAYING,
            // PAUSED] gives PAUSED. If none are present the result is null.
            playerStateList.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.STOPPED) ->
                PlayerState.STOPPED
            playerStateList.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.PAUSED) ->
                PlayerState.PAUSED
            playerStateList.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.REWINDING) ->
                PlayerState.REWINDING
            // The source's FAST_FORWARDING flag is reported under the library's FORWARDING name.
            playerStateList.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.FAST_FORWARDING) ->
                PlayerState.FORWARDING
            playerStateList.contains(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.PLAYING) ->
                PlayerState.PLAYING
            else -> null
        }

/**
 * This converts in the other direction, from the player library's state. Actions with no matching
 * source command are dropped by mapNotNull, and the remaining ones keep their order. Every other
 * field is copied unchanged.
 */
fun toAdaptedMediaPlayerState(playerState: com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerState) =
        AdaptedMediaPlayerState(
                actionsAvailable = playerState.actionsAvailable.mapNotNull { toMediaSourceCommands(it) },
                actionsSupported = playerState.actionsSupported.mapNotNull { toMediaSourceCommands(it) },
                band = playerState.band,
                launchIconUrl = playerState.launchIconUrl,
                launchUri = playerState.launchUri,
                progressBar = playerState.progressBar,
                repeatState = playerState.repeatState,
                shuffleState = playerState.shuffleState,
                trackSec = playerState.trackSec,
                rewindSpeed = playerState.rewindSpeed,
                ffwdSpeed = playerState.ffwdSpeed,
                playerState = playerState.playerState,
                textLines = playerState.textLines,
                providerName = playerState.providerName,
                playerName = playerState.playerName
        )

/**
 * The result is nullable. Any action not listed here falls to the else branch and yields null,
 * which callers filter out with mapNotNull.
 */
fun toMediaSourceCommands(playerAction: MediaPlayerAction) = when (playerAction) {
    MediaPlayerAction.PLAY -> MediaSourceCommand.PLAY
    MediaPlayerAction.PAUSE -> MediaSourceCommand.PAUSE
    MediaPlayerAction.STOP -> MediaSourceCommand.STOP
    MediaPlayerAction.REWIND -> MediaSourceCommand.REWIND
    MediaPlayerAction.FAST_FORWARD -> MediaSourceCommand.FAST_FORWARD
    MediaPlayerAction.NEXT_TRACK -> MediaSourceCommand.NEXT_TRACK
    MediaPlayerAction.PREVIOUS_TRACK -> MediaSourceCommand.PREVIOUS_TRACK
    MediaPlayerAction.NEXT_PRESET -> MediaSourceCommand.NEXT_TUNER_PRESET
    MediaPlayerAction.PREVIOUS_PRESET -> MediaSourceCommand.PREVIOUS_TUNER_PRESET
    MediaPlayerAction.TUNE_UP -> MediaSourceCommand.TUNER_TUNE_UP
    MediaPlayerAction.TUNE_DOWN -> MediaSourceCommand.TUNER_TUNE_DOWN
    MediaPlayerAction.SCAN_UP -> MediaSourceCommand.TUNER_SEARCH_UP
    MediaPlayerAction.SCAN_DOWN -> MediaSourceCommand.TUNER_SEARCH_DOWN
    MediaPlayerAction.SHUFFLE -> MediaSourceCommand.TOGGLE_SHUFFLE
    MediaPlayerAction.REPEAT -> MediaSourceCommand.TOGGLE_REPEAT
    MediaPlayerAction.THUMBS_UP -> MediaSourceCommand.USER_FEEDBACK_POSITIVE
    MediaPlayerAction.THUMBS_DOWN -> MediaSourceCommand.USER_FEEDBACK_NEGATIVE
    MediaPlayerAction.NEXT_CATEGORY -> MediaSourceCommand.LEGACY_NEXT_CATEGORY
    MediaPlayerAction.PREVIOUS_CATEGORY -> MediaSourceCommand.LEGACY_PREVIOUS_CATEGORY
    // SEEK becomes a position-setting command, not a relative step.
    MediaPlayerAction.SEEK -> MediaSourceCommand.SET_PLAYER_POSITION
    else -> null
}

/**
 * The list functions come from the player's supported commands checked against this list's own
 * unavailable commands. isMenuAvailable is always false in the result.
 */
fun toMenuState(supportedCommands: List<MediaSourceCommand>, mediaList: MediaList,
        filterUnavailable: Boolean) = MenuState(
        level = mediaList.level,
        title = mediaList.title,
        subtitle = mediaList.subtitle,
        listSpecificFunctions = toListSpecificFunctions(supportedCommands,
                mediaList.unavailableCommands, filterUnavailable),
        isMenuAvailable = false
)

/**
 * The fixed candidate list sets the button order, whatever the order of supportedCommands. For
 * example, supported [LIST_CREATE, LIST_BACK] with unavailable [LIST_CREATE] gives [BACK enabled]
 * when filterUnavailable is true, and [BACK enabled, CREATE disabled] when it is false.
 */
private fun toListSpecificFunctions(supportedCommands: List<MediaSourceCommand>,
        unavailableCommands: List<MediaSourceCommand>,
        filterUnavailable: Boolean) =
        listOf(
            MediaSourceCommand.LIST_BACK_TO_TOP,
            MediaSourceCommand.LIST_BACK,
            MediaSourceCommand.LIST_FAVORITES,
            MediaSourceCommand.LIST_QUICK_LIST,
            MediaSourceCommand.LIST_CREATE,
            MediaSourceCommand.LIST_PLAY_ALL,
            MediaSourceCommand.LIST_ADVANCED
        ).filter {
                    // A function appears only if the player supports it at all.
                    supportedCommands.contains(it)
                }.filter {
                    // Unavailable functions are removed only when filterUnavailable is true.
                    // Otherwise they stay and are shown disabled.
                    !(unavailableCommands.contains(it) && filterUnavailable)
                }.mapNotNull {
            // The else branch is required because MediaSourceCommand has values outside this list.
            // Every candidate above is mapped, so none is dropped here.
            val function = when (it) {
                MediaSourceCommand.LIST_BACK_TO_TOP -> ListFunction.BACK_TO_TOP
                MediaSourceCommand.LIST_BACK -> ListFunction.BACK
                MediaSourceCommand.LIST_CREATE -> ListFunction.CREATE
                MediaSourceCommand.LIST_PLAY_ALL -> ListFunction.PLAY_ALL
                MediaSourceCommand.LIST_QUICK_LIST -> ListFunction.QUICK_LIST
                MediaSourceCommand.LIST_ADVANCED -> ListFunction.ADVANCED
                MediaSourceCommand.LIST_FAVORITES -> ListFunction.FAVORITES
                else -> null
            }
            // When filterUnavailable is true, unavailable commands were already removed, so this
            // is always true.
            val enabled = !unavailableCommands.contains(it)
            function?.let { f -> MenuButton(
                    function = f,
                    isEnabled = enabled
            ) }
        }

/**
 * This is true only when LIST_BACK is both supported and not unavailable.
 */
private fun getIsMenuAvailable(supportedCommands: List<MediaSourceCommand>,
        unavailableCommands: List<MediaSourceCommand>) =
        supportedCommands.filter { !unavailableCommands.contains(it) }
                .contains(MediaSourceCommand.LIST_BACK)

/**
 * The request limit is the file's constant, not a value taken from the list.
 */
fun toLevelState(mediaList: MediaList) = LevelState(
        level = mediaList.level,
        itemCount = mediaList.itemCount,
        maxReqItems = DEFAULT_MAX_REQUEST_ITEMS
)

fun toLevelItemCount(mediaList: MediaList) = LevelItemCount(
        itemCount = mediaList.itemCount
)

/**
 * Each source item becomes one MenuItem, in the same order, and an empty input gives an empty
 * list.
 */
fun toMenuItemList(mediaListItems: List<MediaListItem>) = mediaListItems.map {
    MenuItem(
            line1 = it.name,
            line2 = it.description,
            url = it.iconUrl
    )
}

/**
 * Missing values get defaults: a null text becomes an empty label, a null timeout becomes 0, and
 * null item texts mean no buttons. Button ids are index plus one and every button is GENERIC, so
 * ["Yes", "No"] gives ids 1 and 2.
 */
fun toMediaUserMessage(statusMessage: StatusMessage) = MediaUserMessage(
        label = statusMessage.text.orEmpty(),
        timeout = statusMessage.timeoutSec ?: 0,
        buttons = statusMessage.textForItems?.mapIndexed { index, title ->
            MediaStatusMessageButtonDefinition(
                    id = index.positivelyOffsetIndexForV1(),
                    label = title,
                    type = MediaStatusMessageButtonType.GENERIC
            )
        } ?: emptyList(),
        inputType = toMediaStatusMessageInputType(statusMessage.userInputRequired),
        initialTextInput = statusMessage.initialUserInput.orEmpty()
)

/**
 * CONFIRMATION and NONE both map to NONE. The when has no else branch, so any new UserInput value
 * must be mapped here before this compiles.
 */
fun toMediaStatusMessageInputType(userInput: StatusMessage.UserInput) = when (userInput) {
    StatusMessage.UserInput.ALPHANUMERIC -> MediaStatusMessageInputType.ALPHANUMERIC
    StatusMessage.UserInput.NUMERIC -> MediaStatusMessageInputType.NUMERIC
    StatusMessage.UserInput.CHARACTER_MASKED -> MediaStatusMessageInputType.ALPHANUMERIC_MASKED
    StatusMessage.UserInput.NUMERIC_MASKED -> MediaStatusMessageInputType.NUMERIC_MASKED
    StatusMessage.UserInput.CONFIRMATION,
    StatusMessage.UserInput.NONE -> MediaStatusMessageInputType.NONE
}

// Shifts a one-based V1 index down to a zero-based index.
fun Int.negativelyOffsetIndexForV1() = this - 1

// Shifts a zero-based index up to the one-based index used by V1.
fun Int.positivelyOffsetIndexForV1() = this + 1


/**
 * This is the maximum request size placed on every LevelState built by toLevelState.
 */
private const val DEFAULT_MAX_REQUEST_ITEMS = 20
