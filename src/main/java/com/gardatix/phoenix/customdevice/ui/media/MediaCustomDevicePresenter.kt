/*
 * Shows the custom device behind a media item's active source: the preferred audio source or the
 * room's video source, chosen by mediaType. onStart opens two streams. One maps the active source
 * to its owner device, looks up that device's media layout id, and passes either the device view
 * or an empty-state update to the base query. The other closes child screens whenever the source
 * changes after its first value. The two BehaviorProcessors hold the last device id and layout id,
 * which deviceId() and layoutId() expose with repeated equal values filtered out.
 */
package com.gardatix.phoenix.customdevice.ui.media

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.extension.skipFirst
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.customdevice.ui.BaseCustomDevicePresenter
import com.gardatix.phoenix.customdevice.ui.CustomDeviceViewState
import com.gardatix.phoenix.customdevice.ui.EmptyStateIcon
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSource
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceLayout
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceMediaLayoutId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.processors.BehaviorProcessor

class MediaCustomDevicePresenter(
    private val mediaId: NavigationMediaId,
    private val mediaType: MediaType,
    inputParameters: List<CustomDeviceInputParameter>,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    private val queryCustomDeviceMediaLayoutId: QueryCustomDeviceMediaLayoutId,
    internal val customDeviceTranslations: CustomDeviceTranslations,
    queryCustomDeviceLayout: QueryCustomDeviceLayout,
    queryCustomDeviceById: QueryCustomDeviceById,
    queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    isPulley: Boolean,
    localVariableSource: LocalVariableSource,
    screenId: Int
) : BaseCustomDevicePresenter<MediaCustomDeviceContract.View>(
    inputParameters,
    isPulley,
    localVariableSource,
    queryIsPyngReadyWithDelay,
    queryCustomDeviceById,
    queryCustomDeviceLayout,
    screenId
), MediaCustomDeviceContract.Presenter {
    /**
     * Fed only from queryCustomDeviceSource, so it stays empty until an active source with an
     * owner device arrives.
     */
    private val customDeviceIdPublisher = BehaviorProcessor.create<Int>()
    private val customDeviceIdFlowable = customDeviceIdPublisher
        .distinctUntilChanged()
        .shareReplayLatest()
    /**
     * Receives a value only when the device is online and its layout id is not blank.
     */
    internal val customDeviceLayoutIdPublisher = BehaviorProcessor.create<String>()
    private val customDeviceLayoutIdFlowable = customDeviceLayoutIdPublisher
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun deviceId(): Flowable<Int> = customDeviceIdFlowable

    override fun layoutId(): Flowable<String> = customDeviceLayoutIdFlowable

    override fun onStart() {
        // Media types other than audio and video start no queries, so the view keeps its initial
        // state.
        when (mediaType) {
            MediaType.AUDIO -> {
                queryAudioSource(mediaId)
                queryAudioSourceChange(mediaId)
            }
            MediaType.VIDEO -> {
                queryVideoSource(mediaId)
                queryVideoSourceChange(mediaId)
            }
            else -> {
            }
        }
    }

    private fun queryAudioSource(mediaId: NavigationMediaId) {
        // switchMap drops the previous device's layout query whenever the preferred audio source
        // emits again, so only the newest source is rendered.
        val audioSource = queryPreferredAudioActiveSource(
            QueryPreferredAudioActiveSource.Params(
                mediaId, true
            )
        ).switchMap { queryCustomDeviceSource(it.ownerDeviceId, it.deviceState.isOffline, true) }

        query(audioSource)
    }

    private fun queryVideoSource(mediaId: NavigationMediaId) {
        // A media id without a roomId is a group, and onStart throws here instead of rendering an
        // empty state.
        val videoSource = mediaId.roomId?.let {
            queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(it, true)).switchMap { queryCustomDeviceSource(it.ownerDeviceId, it.deviceState.isOffline, false) }
        } ?: throw IllegalArgumentException("Video source selection is not supported for groups")

        query(videoSource)
    }

    /**
     * Returns a Flowable of view-state updates. A null owner id gives the empty state. Offline is
     * checked before the blank layout, so an offline device with a blank layout shows no toast.
     * For example, an online device 7 whose layout id is "" shows the toast for 7 and then the
     * empty view.
     */
    private fun queryCustomDeviceSource(
        ownerDeviceId: Int?,
        isDeviceOffline: Boolean,
        isAudioSource: Boolean
    ) = ownerDeviceId?.let { deviceId ->
        customDeviceIdPublisher.onNext(deviceId)

        queryCustomDeviceMediaLayoutId(deviceId).switchMap { customDeviceViewId: String ->
            when {
                isDeviceOffline -> renderEmptyViewState(isAudioSource)
                customDeviceViewId.isBlank() -> {
                    dispatchRoutingAction { it.showToast(customDeviceTranslations.emptyMediaLayoutError(deviceId)) }
                    renderEmptyViewState(isAudioSource)
                }
                else -> {
                    customDeviceLayoutIdPublisher.onNext(customDeviceViewId)
                    (queryCustomDevice(ComponentIdentifierParam(deviceId, customDeviceViewId)))
                }
            }

        }

    } ?: renderEmptyViewState(isAudioSource)

    /**
     * Emits a single update that clears the view models and picks the audio or video empty icon
     * according to isAudioSource.
     */
    internal fun renderEmptyViewState(isAudioSource: Boolean) =
        Flowable.just { viewState: CustomDeviceViewState ->
            viewState.viewModels = emptyList()
            viewState.emptyStateIcon =
                if (isAudioSource) EmptyStateIcon.AUDIO else EmptyStateIcon.VIDEO
        }

    /**
     * This is a separate subscription from queryAudioSource. skipFirst ignores the value present
     * at start, and distinctUntilChanged ignores repeats, so child screens close only when the
     * source actually changes.
     */
    private fun queryAudioSourceChange(mediaId: NavigationMediaId) {
        queryPreferredAudioActiveSource(
            QueryPreferredAudioActiveSource.Params(
                mediaId, true
            )
        ).distinctUntilChanged()
            .skipFirst()
            .subscribeOn(backgroundScheduler)
            .subscribe(Consumer {
                dispatchRoutingAction { it.closeMediaCustomDeviceChildScreens() }
            },
                { logError(it) }
            )
            .apply { addDisposable(this) }
    }

    private fun queryVideoSourceChange(mediaId: NavigationMediaId) {
        // This mirrors the audio change watcher and carries the same group restriction as
        // queryVideoSource.
        mediaId.roomId?.let {
            queryRoomVideoActiveSource(
                QueryRoomVideoActiveSource.Params(
                    it, true
                )
            ).distinctUntilChanged()
                .skipFirst()
                .subscribeOn(backgroundScheduler)
                .subscribe(Consumer {
                    dispatchRoutingAction { it.closeMediaCustomDeviceChildScreens() }
                },
                    { logError(it) }
                )
                .apply { addDisposable(this) }
        } ?: throw IllegalArgumentException("Video source selection is not supported for groups")
    }
}
