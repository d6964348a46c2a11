/*
 * Shows the extra-controls screen for one media item and sends commands to its active source. The
 * source stream is chosen once by media type, with repeated equal values dropped, and is shared:
 * the keypad-key query, the view-state combine and both send methods all read it. Whenever the
 * keypad keys, the advanced-settings flag or the source changes, onStart rebuilds the screen. The
 * screen shows a speaker-settings block and a list of commands that are not already on the remote
 * pad, with power commands sorted to the top. openEndpoints routes to a password screen or
 * straight to endpoints.
 */
package com.gardatix.phoenix.mediamore.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.core.Either
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsAdvancedUserPasswordRequired
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredMediaAdvancedSettings
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QuerySupportedKeypadKeys
import com.gardatix.phoenix.mediacompositelib.util.toConfig
import com.gardatix.phoenix.mediamore.resources.MediaMoreResources
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.resources.MediaSourceCommandResources
import com.gardatix.phoenix.mediasourceadapterlib.usecase.SendCommand
import com.gardatix.phoenix.mediasourcelib.model.SourceType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function3
import timber.log.Timber

/**
 * Handles display and input for media sources.
 */
internal class MediaMorePresenter(
    private val mediaId: MediaId,
    mediaType: MediaType,
    private val mediaMoreResources: MediaMoreResources,
    private val querySupportedKeypadKeys: QuerySupportedKeypadKeys,
    private val queryHasPreferredMediaAdvancedSettings: QueryHasPreferredMediaAdvancedSettings,
    private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryIsAdvancedUserPasswordRequired: QueryIsAdvancedUserPasswordRequired,
    private val sendCommand: SendCommand,
    private val mediaSourceCommandResources: MediaSourceCommandResources,
    private val queryEndpointVideoActiveSource: QueryEndpointVideoActiveSource
) : BasePresenter<MediaMoreContract.View, MediaMoreViewState, MainRouter>(), MediaMoreContract.Presenter {

    /**
     * The screen starts with no rows until the combined query in onStart emits.
     */
    override fun initialViewState(): MediaMoreViewState =
        MediaMoreViewState(emptyList())

    /**
     * Starts out disposed, so the first dispose call in openEndpoints does nothing; each new call
     * replaces it, so only the latest password check can trigger navigation.
     */
    private var openAdvancedPasswordDisposable: Disposable = Disposables.disposed()

    /**
     * The branch is taken once, when the presenter is built, so a presenter keeps its audio or
     * video source stream for its whole life.
     */
    private val mediaSource = when (mediaType) {
        MediaType.AUDIO -> queryAudioSource(mediaId)
        MediaType.VIDEO -> queryVideoSource(mediaId)
    }
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun onStart() {
        // combineLatest waits until all three inputs have emitted once. After that, every emission
        // from any input yields a function that replaces the whole mediaMoreViewModels list,
        // rather than patching it.
        query(Flowable.combineLatest(
            querySupportedKeypadKeys(mediaSource),
            queryHasPreferredMediaAdvancedSettings(mediaId),
            mediaSource,
            Function3<List<MediaSourceCommand>, Boolean, AdaptedMediaSource, (MediaMoreViewState) -> Unit>
            { numpadKeys: List<MediaSourceCommand>, hasAdvancedSettings: Boolean, source: AdaptedMediaSource ->
                { viewState: MediaMoreViewState ->

                    val customCommands = source.customCommands.map { customCommand ->
                        Either.Right(customCommand)
                    }

                    // Filter out commands that are handled in remote pad adapter
                    val unmappedSourceCommands = getUnmappedSourceCommands(source, numpadKeys)
                        .plus(customCommands)

                    // Row order is fixed: the speaker-settings header and the advanced entry come
                    // first, then the additional-functions header and its commands. With no
                    // advanced settings and no unmapped commands, the list is empty.
                    viewState.mediaMoreViewModels =
                        mutableListOf<MediaMoreViewModel>().apply {
                            if (hasAdvancedSettings) {
                                add(MediaMoreViewModel.SectionViewModel(SECTION_SPEAKER_SETTINGS_ID, mediaMoreResources.speakerSettings()))
                                add(MediaMoreViewModel.AdvancedViewModel)
                            }

                            // The header is added only when there is at least one command to list
                            // under it.
                            if (unmappedSourceCommands.isNotEmpty()) {
                                add(MediaMoreViewModel.SectionViewModel(SECTION_ADDITIONAL_FUNCTIONS_ID, mediaMoreResources.additionalFunctions()))
                                // Indexes are given before the power sort, so they follow source
                                // order (standard commands, then custom ones), not display order.
                                // For example, [Menu, Power Off] get indexes 0 and 1 but are shown
                                // as Power Off(1), Menu(0).
                                val additionalFunctions =
                                    unmappedSourceCommands.mapIndexed { index, cmd ->
                                        MediaMoreViewModel.AdditionalViewModel(index, cmd)
                                    }
                                    // move power commands to top
                                    val (first , second) = additionalFunctions.partition { model -> isPowerCommand(model) }
                                    // partition keeps the original relative order inside each
                                    // group, so only the power commands move.
                                    addAll(first + second )

                            }
                        }
                }
            }))
    }

    /**
     * Standard commands are matched on their view-model commandName and custom commands on their
     * own name.
     */
    private fun isPowerCommand(viewModel: MediaMoreViewModel.AdditionalViewModel):Boolean {
        val value = viewModel.command

        val commandName = when (value) {
            is Either.Left<MediaMoreViewModel.CommandViewModel> -> value.value.commandName
            is Either.Right<MediaSourceCustomCommand> -> value.value.name
        }

        // This is a case-insensitive substring match, so "POWER_ON" and "Power off" both count as
        // power commands.
        return commandName.contains("power", ignoreCase = true)
    }

    /**
     * Starting from the source's supported commands, this removes several groups in turn: the
     * media-player platform commands, otherCommands, everything the source type's remote-pad
     * config shows, and the keypad keys. Sequence minus removes every occurrence of each listed
     * command.
     */
    private fun getUnmappedSourceCommands(source: AdaptedMediaSource, numpadKeys: List<MediaSourceCommand>)
            : List<Either.Left<MediaMoreViewModel.CommandViewModel>> {
        // Only MEDIA_PLAYER sources have mediaPlayerCommands removed; other source types keep
        // them.
        val sourceCommandsInPlatformQueries =
            if (source.sourceType == SourceType.MEDIA_PLAYER) {
                mediaPlayerCommands
            } else {
                emptyList()
            }

        return source.supportedCommands.asSequence()
            .minus(sourceCommandsInPlatformQueries)
            .minus(otherCommands)
            .minus(getMappedToRemoteControlCommands(source.sourceType, source.supportedCommands))
            .minus(numpadKeys)
            .mapNotNull {
                // Commands with no formatted name are dropped by mapNotNull instead of being shown
                // unnamed.
                mediaSourceCommandResources.getFormattedCommandName(it)
                    ?.let { name -> Either.Left(MediaMoreViewModel.CommandViewModel(it, name)) }
            }
            .toList()
    }

    private fun queryAudioSource(mediaId: MediaId) =
        queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(mediaId, isOptimistic = true))

    /**
     * A media id with a room id is resolved per endpoint if it has an endpoint id, and per room
     * otherwise. Without a room id, the error is logged and the stream emits
     * AdaptedMediaSource.EMPTY once.
     */
    private fun queryVideoSource(mediaId: MediaId) =
        when {
            mediaId.roomId.isNotNull() -> {
                if (mediaId.endpointId.isNotNull()) {
                    queryEndpointVideoActiveSource(QueryEndpointVideoActiveSource.Params(mediaId, MediaType.VIDEO, mediaId.endpointId!!))
                } else {
                    queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaId.roomId!!, isOptimistic = true))
                }
            }
            else -> {
                Timber.e("Video source selection is not supported for groups")
                Flowable.just(AdaptedMediaSource.EMPTY)
            }
        }

    /**
     * This collects every command the source type's config places on the remote pad (primary,
     * secondary, both arrow stacks, arrows, numpad and colour keys), so those are not listed
     * twice.
     */
    private fun getMappedToRemoteControlCommands(
            sourceType: SourceType,
            supportedCommands: List<MediaSourceCommand>
    ): MutableList<MediaSourceCommand> =
        sourceType
        .toConfig()
        .run {
            ArrayList<MediaSourceCommand>().apply {
                addAll(toPrimaryViewModels(supportedCommands).map { it.mediaSourceCommand })
                addAll(toSecondaryViewModels(supportedCommands).map { it.mediaSourceCommand })
                addAll(toArrowsLeftStackViewModels(supportedCommands).map { it.mediaSourceCommand })
                // Unlike the other groups, toArrowViewModels is added without a map, since its
                // elements go straight into a MediaSourceCommand list.
                addAll(toArrowViewModels(supportedCommands))
                addAll(toArrowsRightStackViewModels(supportedCommands).map { it.mediaSourceCommand })
                addAll(toNumpadViewModels(supportedCommands).map { it.mediaSourceCommand })
                addAll(toColorViewModels(supportedCommands).map { it.mediaSourceCommand })
            }
        }

    override fun openEndpoints() {
        Analytics.logEvent(EventName.MEDIA_SOURCE_DETAILS_ADVANCED_ENTER)
        // Disposing the previous subscription first means repeated taps cannot queue up more than
        // one navigation.
        openAdvancedPasswordDisposable.dispose()
        // The password check runs on backgroundScheduler. true routes to the advanced-password
        // screen, false goes straight to endpoints, and an error is only logged, with no
        // navigation.
        openAdvancedPasswordDisposable = queryIsAdvancedUserPasswordRequired()
            .subscribeOn(backgroundScheduler)
            .subscribe(
                { needsPassword ->
                    if (needsPassword) {
                        dispatchRoutingAction { it.showMediaAdvancedPassword(NavigationMediaId(mediaId)) }
                    } else {
                        dispatchRoutingAction { it.showEndpoints(NavigationMediaId(mediaId)) }
                    }
                },
                { logError(it) }
            )
    }

    override fun sendMediaSourceCustomCommand(command: MediaSourceCustomCommand, triggerType: MediaCommandTriggerType) {
        // firstOrError takes the source the shared stream currently has and sends the custom
        // command to that source's id. If the stream completes without emitting, the Completable
        // fails.
        val requestCompletable = mediaSource.firstOrError().flatMapCompletable { source ->
            val commandRequest = SendCommand.Request.CustomCommandRequest(source.id, command, triggerType)
            sendCommand(commandRequest)
        }
        runCommand(requestCompletable)
    }

    override fun sendMediaSourceCommand(sourceCommand: MediaSourceCommand, triggerType: MediaCommandTriggerType) {
        // This works like the custom-command path but wraps a standard MediaSourceCommand in a
        // CommandRequest aimed at the current source's id.
        val requestCompletable = mediaSource.firstOrError().flatMapCompletable { source ->
            val commandRequest = SendCommand.Request.CommandRequest(source.id, sourceCommand, triggerType)
            sendCommand(commandRequest)
        }
        runCommand(requestCompletable)
    }
}
