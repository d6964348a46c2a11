/*
 * Drives the TV favorites screen for one media item, turning the active source and current preset
 * group into the favorites list, message and view style in the view state. The active source
 * stream is chosen once at construction by media type. onStart pairs it with the current preset
 * group into one shared stream. Each new pair clears the channel cache, rebuilds the list from
 * presets, cached channels and airings, and rewrites presets whose tuner value no longer matches
 * the cache. User actions recall a preset, log analytics, open group menus or switch and persist
 * the grid or list style.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction.LeftFeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.tvguidelib.model.MediaPreset
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import com.gardatix.phoenix.tvguidelib.model.TvGuideAiringList
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel
import com.gardatix.phoenix.tvguidelib.usecase.AddOrUpdatePreset
import com.gardatix.phoenix.tvguidelib.usecase.AddOrUpdatePresetParams
import com.gardatix.phoenix.tvguidelib.usecase.ClearTvChannelCache
import com.gardatix.phoenix.tvguidelib.usecase.QueryAiringList
import com.gardatix.phoenix.tvguidelib.usecase.QueryAiringListParams
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelListCache
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelListCacheParams
import com.gardatix.phoenix.tvguidelib.usecase.QueryCurrentPresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryMediaPresets
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetsParams
import com.gardatix.phoenix.tvguidelib.usecase.RecallPreset
import com.gardatix.phoenix.tvguidelib.usecase.RecallPresetParams
import com.gardatix.phoenix.tvpresetsfavorites.usecase.QuerySelectedViewStyle
import com.gardatix.phoenix.tvpresetsfavorites.usecase.SetSelectedViewStyle
import com.gardatix.phoenix.tvpresetsfavorites.util.translations.MediaTvPresetsTranslations

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import timber.log.Timber

class MediaTvFavoritesPresenter(
        private val mediaId: NavigationMediaId,
        private val mediaType: MediaType,
        private val queryMediaPresets: QueryMediaPresets,
        private val mediaTvPresetsTranslation: MediaTvPresetsTranslations,
        private val queryCurrentPresetGroup: QueryCurrentPresetGroup,
        private val queryVideoActiveSource: QueryRoomVideoActiveSource,
        private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
        private val queryAiringList: QueryAiringList,
        private val addOrUpdatePreset: AddOrUpdatePreset,
        private val recallPreset: RecallPreset,
        private val queryChannelListCache: QueryChannelListCache,
        private val clearTvChannelCache: ClearTvChannelCache,
        private val querySelectedViewStyle: QuerySelectedViewStyle,
        private val setSelectedViewStyle: SetSelectedViewStyle,
        private val queryEndpointVideoActiveSource: QueryEndpointVideoActiveSource)
    : BasePresenter<MediaTvFavoritesContract.View, MediaTvFavoritesViewState, MainRouter>(),
        MediaTvFavoritesContract.Presenter {

    /**
     * Rewritten with the source id on every source emission in onStart and read by
     * mediaChannelSelected for the recall command; it holds 0 until the first emission.
     */
    private var sourceId: Int = 0

    /**
     * The `when` has no else branch, so it must cover every MediaType constant. The chosen stream
     * is shared by onStart and both analytics calls, and each of them subscribes to it.
     */
    private val sourceInfo: Flowable<AdaptedMediaSource> = when (mediaType) {
        MediaType.VIDEO -> queryVideoSource()
        MediaType.AUDIO -> queryAudioSource()
    }

    private fun queryAudioSource(): Flowable<AdaptedMediaSource> {
        return queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(mediaId, true))
    }

    /**
     * An endpoint id takes precedence over the room-wide query when both ids are set. Without a
     * room id the endpoint id is ignored, and a single EMPTY source is emitted after a warning.
     */
    private fun queryVideoSource(): Flowable<AdaptedMediaSource> {
        return if(mediaId.roomId.isNotNull()) {
            val roomId = mediaId.roomId!!
            if(mediaId.endpointId.isNotNull()){
                queryEndpointVideoActiveSource(QueryEndpointVideoActiveSource.Params(mediaId, mediaType, mediaId.endpointId!!))
            } else {
                queryVideoActiveSource(QueryRoomVideoActiveSource.Params(roomId, true))
            }
        } else {
            Timber.w("Video source selection is not supported")
            Flowable.just(AdaptedMediaSource.EMPTY)
        }
    }

    override fun initialViewState(): MediaTvFavoritesViewState {
        val mediaTvFavoritesList = listOf<MediaTvFavoritesViewModel>()
        // The list starts empty with GRID_VIEW as the default style. The empty group name differs
        // from any non-empty header name, so the first header always takes the clearing branch in
        // onStart.
        return MediaTvFavoritesViewState(mediaTvFavoritesList, Box.withInitialValue(FavoritesViewStyle.GRID_VIEW), "", null)
    }

    /**
     * This one instance is reused and mutated by each formatProgramDuration call.
     */
    private val calendar: Calendar = Calendar.getInstance()

    override fun onStart() {

        // Clearing the list when the group name changes means the previous group's presets are not
        // shown while the new group's rows load. Names are compared, not ids.
        query(queryCurrentPresetGroup()
                .map { header ->
                    { state: MediaTvFavoritesViewState ->
                        if (state.presetGroupName.contentEquals(header.name).not()) {
                            state.mediaTvFavoritesList = listOf()
                        }
                        state.presetGroupName = header.name
                    }
                })


        // Sources are normalised to a non-null provider id before the `!!` uses further down.
        // sourceId is refreshed here as a side effect of every emission.
        val sourceInfoFlowable = sourceInfo
                .map { it.copyWithNonNullProviderId() }
                .doOnNext { sourceId = it.id }
        // Sources are deduplicated by provider id only, so other field changes do not restart the
        // pipelines. The pair is re-emitted whenever either side changes, identical consecutive
        // pairs are dropped, and the latest pair is replayed so all three subscribers below share
        // one upstream.
        val commonFlowable = BehaviorProcessor.combineLatest(sourceInfoFlowable.distinctUntilChanged { source: AdaptedMediaSource -> source.providerId }, queryCurrentPresetGroup(), BiFunction { activeSource: AdaptedMediaSource, currentPresetGroup: MediaPresetGroupHeader -> Pair(activeSource, currentPresetGroup) }).distinctUntilChanged().shareReplayLatest()

        // clear the tv channel cache whenever the source provider or the preset group changes
        val clearCacheOnProviderIdChange = commonFlowable
                .switchMapCompletable { clearTvChannelCache() }
                .subscribeOn(backgroundScheduler)
        // switchMapCompletable cancels a clear still running when a newer pair arrives.
        addDisposable(clearCacheOnProviderIdChange.subscribe({}, { Timber.e(it, "Error while clearing cache on provider change ") }))

        // we receive {provider id,presetGroup} pair and transform to viewState representation
        val mediaTvFavoritesViewStateFlowable = commonFlowable.switchMap { (activeSource, currentPresetGroup) ->
            BehaviorProcessor.combineLatest(
                    queryMediaPresets(QueryPresetsParams(currentPresetGroup.id, listOf(activeSource.providerId!!))),
                    queryChannelListCache(QueryChannelListCacheParams(activeSource.providerId!!)).startWith(arrayListOf<TvGuideChannel>()),
                    presetStationIdList(activeSource to currentPresetGroup).switchMap { presetList ->
                        queryAiringList(QueryAiringListParams(activeSource.providerId!!, presetList, initialRefreshTime(), 15))
                    },
                    Function3(::presetsMapping))
        }
        .distinctUntilChanged()
        .map { newState ->
            { oldState: MediaTvFavoritesViewState ->
                oldState.mediaTvFavoritesList = newState
            }
        }
        // The state is replaced only when the mapped list differs from the previous one.
        query(mediaTvFavoritesViewStateFlowable)


        // flatMapCompletable does not cancel earlier updates, so writes from successive pairs can
        // overlap. A write that changes presets can make queryMediaPresets emit again, but a
        // preset that now matches the cache is filtered out the next time.
        val outOfDateProviderIdChange = commonFlowable
                .filter {  !it.first.providerId.isNullOrBlank() } //We have a valid providerId
                .switchMap { (activeSource, currentPresetGroup) ->
                    BehaviorProcessor.combineLatest(
                            queryMediaPresets(QueryPresetsParams(currentPresetGroup.id, listOf(activeSource.providerId!!))),
                            queryChannelListCache(QueryChannelListCacheParams(activeSource.providerId!!)),
                            BiFunction(::outOfDatePresets)
                    )}
                .filter { it.isNotEmpty() }
                .flatMapCompletable { addOrUpdatePreset(AddOrUpdatePresetParams(it))  }
                .subscribeOn(backgroundScheduler)
        // Only pairs with a non-blank providerId reach the preset update. It then writes only presets
        // whose tuner value no longer matches the cached channel number.
        addDisposable(outOfDateProviderIdChange.subscribe({ Timber.i("Preset update completed successfully")}, {error -> Timber.w(error, "Updating channel info failed")}))


        // Each distinct stored style is wrapped in a new Box, which replaces the Box set by
        // changeViewStyle.
        val favoritesViewStyleChange = querySelectedViewStyle()
                .distinctUntilChanged()
                .map { newState ->
                    { oldState: MediaTvFavoritesViewState ->
                        oldState.updatedViewStyle = Box(newState)
                    }
                }
        query(favoritesViewStyleChange)

    }

    /**
     * The result has one providerStationId per preset, in preset order, for the first provider id
     * of the pair only.
     */
    private fun presetStationIdList(groupAndProviderId: Pair<AdaptedMediaSource, MediaPresetGroupHeader>): Flowable<List<String>> = queryMediaPresets(QueryPresetsParams(groupAndProviderId.second.id, listOf(groupAndProviderId.first.providerId!!))).map { it.presets.map { it.providerStationId } }

    /**
     * Each of the three menu actions dispatches its own routing action when picked, passing this
     * screen's media id and type to the target screen.
     */
    override fun showGroupOptions() = dispatchRoutingAction { router ->
        router.showFeatureMore(arrayOf(FeatureMoreCategory(
                mediaTvPresetsTranslation.favoritesHeader(),
                listOf(LeftFeatureMoreAction(
                        mediaTvPresetsTranslation.editGroup(),
                        action = { dispatchRoutingAction { router -> router.showTvPresetEdit(mediaId, mediaType) } }),
                        LeftFeatureMoreAction(
                                mediaTvPresetsTranslation.changeGroup(),
                                action = { dispatchRoutingAction { router -> router.showMediaPresetsGroupSelection(mediaId, mediaType) } }),
                        LeftFeatureMoreAction(
                                mediaTvPresetsTranslation.newGroup(),
                                action = { dispatchRoutingAction { router -> router.showMediaPresetsNewGroup(mediaId, mediaType) } })
                )
        )))
    }

    /**
     * The analytics event waits for the first source on a background thread. The recall does not
     * wait for it and uses the sourceId captured at that moment.
     */
    override fun mediaChannelSelected(presetId: Int) {
        addDisposable(sourceInfo.firstOrError().subscribeOn(backgroundScheduler).subscribe({ activeSource ->
            val sourceType = activeSource.sourceType.name.toLowerCase(Locale.US)
            Analytics.logEvent(EventName.MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_CHANNEL_PICK,
                    EventParameter(EventParameterName.CHANNEL_ID, presetId),
                    EventParameter(EventParameterName.SOURCE_TYPE, sourceType))
        }, { logError(it) }))
        runCommand(recallPreset(RecallPresetParams(sourceId, presetId)))
    }

    override fun changeViewStyle(viewStyle: FavoritesViewStyle) {
        logEventForFavoritesStyle(viewStyle)
        // The style shown changes right away through the current Box. Persisting it runs as a
        // separate command after that.
        backgroundScheduler.scheduleDirect {
            mutateViewState { viewState -> viewState.updatedViewStyle.put(viewStyle) }
        }
        runCommand(setSelectedViewStyle(viewStyle))
    }

    /**
     * Station ids must parse as Long for the channel lookup, while airings are matched by the raw
     * string. Cached channel data wins, and each field falls back to the preset's stored value.
     * Only the first two airings of a station are shown, and a missing one gives null title and
     * duration.
     */
    private fun presetsMapping(mediaPresets: MediaPresetList, tvGuideList: List<TvGuideChannel>, tvGuideAiringListList: List<TvGuideAiringList>): List<MediaTvFavoritesViewModel> {
        val tvGuideChannelMap = createTvGuideChannelMap(tvGuideList)

        if (mediaPresets.presets.isEmpty()) {
            // `all` is true on an empty set, so no provider ids at all also yields the
            // no-providers message.
            if (mediaPresets.setOfProviderIds.all { it.isBlank() }) {
                displayMessage(mediaTvPresetsTranslation.noProviders())
            } else {
                displayMessage(mediaTvPresetsTranslation.emptyPresetList())
            }
        } else {
            // Clearing the message here removes an earlier empty-list message once presets appear.
            displayMessage(null)
        }

        val tvGuideAiringListMap = mutableMapOf<String, TvGuideAiringList>()

        // If one channel id has several airing lists, the first one is kept and later ones are
        // logged and dropped.
        tvGuideAiringListList.forEach {
            if (tvGuideAiringListMap[it.channelId] == null) {
                tvGuideAiringListMap[it.channelId] = it
            } else {
                Timber.w("Duplicate key for airing $it")
            }
        }

        return mediaPresets.presets.map { preset ->
            val staticChannel = tvGuideChannelMap[preset.providerStationId.toLong()]
            val programGuideList = tvGuideAiringListMap[preset.providerStationId]

            val airingOne = programGuideList?.airings?.firstOrNull()
            val airingTwo = programGuideList?.airings?.getOrNull(1)

            MediaTvFavoritesViewModel(preset.id,
                    staticChannel?.channelId ?: preset.providerStationId.toLong(),
                    staticChannel?.number ?: preset.stationTunerValue,
                    staticChannel?.logoUrl ?: preset.stationImageKey,
                    ScheduleViewModel(
                            AiringDisplayModel(
                                    contentTitle = airingOne?.contentTitle,
                                    programDuration = formatProgramDuration(airingOne?.startTime, airingOne?.endTime)
                            ),
                            AiringDisplayModel(
                                    contentTitle = airingTwo?.contentTitle,
                                    programDuration = formatProgramDuration(airingTwo?.startTime, airingTwo?.endTime)
                            )
                    ))
        }

    }

    /**
     * Presets whose station is missing from the cache are skipped rather than reset. Matching ones
     * are rebuilt with the cached channel's id, number, names and logo, keeping their id, group
     * and provider. A null logo becomes an empty string.
     */
    private fun outOfDatePresets(mediaPresets: MediaPresetList, tvGuideList: List<TvGuideChannel>): List<MediaPreset> {
        val tvGuideChannelMap = createTvGuideChannelMap(tvGuideList)
        return mediaPresets.presets.mapNotNull { preset ->
            tvGuideChannelMap[preset.providerStationId.toLong()]?.let {
                if (preset.stationTunerValue != it.number) {
                    Timber.i("""Updating preset for ${it.fullName}""")
                    MediaPreset(preset.id, preset.presetGroupId, preset.providerId, it.channelId.toString(), it.number, it.name, it.fullName, it.logoUrl
                            ?: "")
                } else null
            }
        }
    }

    /**
     * The first channel wins for a repeated channelId.
     */
    private fun createTvGuideChannelMap(tvGuideList: List<TvGuideChannel>): MutableMap<Long, TvGuideChannel> {
        val tvGuideChannelMap = mutableMapOf<Long, TvGuideChannel>()
        tvGuideList.forEach {
            if (tvGuideChannelMap[it.channelId] == null) {
                tvGuideChannelMap[it.channelId] = it
            } else {
                Timber.w("Duplicate key for channel $it")
            }
        }
        return tvGuideChannelMap
    }

    /**
     * The result is the start time, the translated separator, and then the end time, each in
     * 12-hour "hh:mm a" form in the default time zone. For example, two parsed instants give
     * "09:00 AM", the separator, and "10:30 AM". A null on either side gives null.
     */
    private fun formatProgramDuration(startTime: String?, endTime: String?): String? {
        return if (startTime == null || endTime == null) {
            null
        } else {
            var duration = ""

            duration = calendar.run {
                time = (MediaTvFavoritesContract.fromISO8601UTC(startTime))
                duration.plus(SimpleDateFormat("hh:mm a").format(time))
            }

            duration = duration + mediaTvPresetsTranslation.emptyStartEndTime()

            duration = calendar.run {
                time = (MediaTvFavoritesContract.fromISO8601UTC(endTime))
                duration.plus(SimpleDateFormat("hh:mm a").format(time))
            }

            duration
        }
    }

    /**
     * Callers ignore the returned Disposable. The state change happens later on the background
     * scheduler, so messages are applied in the order the scheduler runs them.
     */
    private fun displayMessage(message: String?): Disposable = backgroundScheduler.scheduleDirect {
        mutateViewState { viewState ->
            viewState.displayMessage = message
        }
    }

    /**
     * Minutes until the next quarter hour, from the minute field of the current time. At minute
     * 7 this is 15 - 7 = 8, and at minute 0 it is 15, so the result is always between 1 and 15.
     */
    fun initialRefreshTime(): Long = 15L - Calendar.getInstance().get(Calendar.MINUTE) % 15

    /**
     * The switch parameter records the direction from the style being chosen: picking LIST_VIEW
     * logs "gridToList" and picking GRID_VIEW logs "listToGrid".
     */
    private fun logEventForFavoritesStyle(viewStyle: FavoritesViewStyle) {
        addDisposable(sourceInfo.firstOrError().subscribeOn(backgroundScheduler).subscribe(
                { activeSource ->
                    val sourceType = activeSource.sourceType.name.toLowerCase(Locale.US)
                    when (viewStyle) {
                        FavoritesViewStyle.LIST_VIEW -> {
                            Analytics.logEvent(EventName.MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_VIEW_CHANGE,
                                    EventParameter(EventParameterName.SWITCH, "gridToList"),
                                    EventParameter(EventParameterName.SOURCE_TYPE, sourceType))
                        }
                        FavoritesViewStyle.GRID_VIEW -> {
                            Analytics.logEvent(EventName.MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_VIEW_CHANGE,
                                    EventParameter(EventParameterName.SWITCH, "listToGrid"),
                                    EventParameter(EventParameterName.SOURCE_TYPE, sourceType))
                        }
                    }
                },
                { logError(it) }))
    }

}
