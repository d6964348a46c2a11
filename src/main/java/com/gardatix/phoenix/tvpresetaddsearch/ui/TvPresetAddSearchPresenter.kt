/*
 * Builds the view state for a screen where the user picks channels to add as presets to the
 * current preset group. In onStart, the active media source (a room's video source or the
 * preferred audio source) is combined with the current preset group. For each distinct pair, the
 * presets and the cached channel list are loaded and reduced to the channels that are not yet
 * presets. Search text and selection counts flow through BehaviorProcessors and are mapped into
 * view-state reducer functions that are handed to query. addOrUpdatePreset relies on providerId
 * and groupId, which are captured as side effects of the onStart stream, so that stream must have
 * emitted first.
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.tvguidelib.model.MediaPreset
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel
import com.gardatix.phoenix.tvguidelib.usecase.AddOrUpdatePreset
import com.gardatix.phoenix.tvguidelib.usecase.AddOrUpdatePresetParams
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelListCache
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelListCacheParams
import com.gardatix.phoenix.tvguidelib.usecase.QueryCurrentPresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryMediaPresets
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetsParams
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

class TvPresetAddSearchPresenter(
    private val mediaId: NavigationMediaId,
    private val mediaType: MediaType,
    val queryMediaPresets: QueryMediaPresets,
    private val addOrUpdatePreset: AddOrUpdatePreset,
    private val queryVideoActiveSource: QueryRoomVideoActiveSource,
    private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    private val queryCurrentPresetGroup: QueryCurrentPresetGroup,
    val queryChannelListCache: QueryChannelListCache
) : BasePresenter<TvPresetAddSearchContract.View, TvPresetAddSearchViewState, MainRouter>(), TvPresetAddSearchContract.Presenter {

    /**
     * Set by the source stream in onStart and null until then; addOrUpdatePreset casts it to
     * String, so it must be set before that call.
     */
    private var providerId: String? = null
    /**
     * Stays 0 until the current preset group first emits.
     */
    private var groupId: Int = 0
    /**
     * Counts the checked channels; every filterPreset reducer resets it to 0 because rebuilt rows
     * start unselected.
     */
    internal var totalSelectedItemCounter = 0

    /**
     * Seeded with an empty string so the search stream emits at once and the full cache is shown.
     */
    private val updateSearchList: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    /**
     * Seeded with the counter's value at construction, which is 0.
     */
    private val updateSelectedItemCounter: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(totalSelectedItemCounter)

    /**
     * The source stream is chosen once, at construction, from the media type.
     */
    private val sourceInfo = when (mediaType) {
        MediaType.VIDEO -> queryVideoSource()
        MediaType.AUDIO -> queryAudioSource()
    }

    override fun initialViewState(): TvPresetAddSearchViewState {
        return TvPresetAddSearchViewState(
            ArrayList(),
            emptyList(),
            Box(false),
            0,
            ""
        )
    }

    private fun queryAudioSource(): Flowable<AdaptedMediaSource> {
        // The cast needs the navigation id to be a MediaId at runtime.
        return queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(mediaId as MediaId, true))
    }

    private fun queryVideoSource(): Flowable<AdaptedMediaSource> {
        return when {
            // Video sources are looked up per room, so without a room id a single EMPTY source is
            // emitted instead.
            mediaId.roomId.isNotNull() -> queryVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaId.roomId!!, true))
            else -> {
                Timber.w("Video source selection is not supported")
                Flowable.just(AdaptedMediaSource.EMPTY)
            }
        }
    }

    override fun onStart() {

        // distinctUntilChanged on providerId keeps source updates from the same provider from
        // reloading the list. The null filter keeps the non-null assertions below from failing.
        // switchMap drops the previous preset and channel queries whenever the provider or the
        // group changes.
        val loadAllChannel = Flowable.combineLatest(
            sourceInfo
                .distinctUntilChanged { source: AdaptedMediaSource -> source.providerId }
                .doOnNext { providerId = it.providerId },
            queryCurrentPresetGroup()
                .doOnNext { groupId = it.id },
            BiFunction { activeSource: AdaptedMediaSource, currentPresetGroup: MediaPresetGroupHeader -> Pair(activeSource, currentPresetGroup) })
            .distinctUntilChanged()
            .filter { it.first.providerId != null }
            .switchMap { pair ->
                Flowable.combineLatest(
                    queryMediaPresets(QueryPresetsParams(pair.second.id, listOf(pair.first.providerId!!))),
                    queryChannelListCache(QueryChannelListCacheParams(pair.first.providerId!!)),
                    BiFunction { mediaPresets: MediaPresetList, channelList: List<TvGuideChannel> ->
                        filterPreset(mediaPresets, channelList)
                    })
            }

        query(loadAllChannel)

        // The reducer reads the field when it is applied, not the value that was emitted, so it
        // always shows the latest count.
        val updateTotalSelectedCount = updateSelectedItemCounter
            .observeOn(backgroundScheduler)
            .map<(TvPresetAddSearchViewState) -> Unit>
            { { viewState -> viewState.totalItemChecked = totalSelectedItemCounter } }

        query(updateTotalSelectedCount)

        // Search runs only over tvChannelListCache, which already excludes existing presets. For
        // example, the query "5" matches channel number "15", or a station name containing "5".
        // Names are compared case-insensitively.
        val updateChannelList = updateSearchList
            .observeOn(backgroundScheduler)
            .map<(TvPresetAddSearchViewState) -> Unit>
            {
                { viewState ->
                    viewState.tvChannelViewModelList =
                            if (it.isEmpty())
                                viewState.tvChannelListCache
                            else
                                viewState.tvChannelListCache
                                    .filter { model ->
                                        model.providerStationName.toLowerCase().contains(it.toLowerCase())
                                                || model.number.contains(it)
                                    }

                }
            }

        query(updateChannelList)

        // This is a second subscription to the group stream, used only for the displayed name.
        val updatePresetGroupName = queryCurrentPresetGroup()
            .map<(TvPresetAddSearchViewState) -> Unit>
            { group ->
                { viewState ->
                    viewState.presetGroupName = group.name
                }
            }

        query(updatePresetGroupName)
    }

    override fun onSearchTextChanged(queryString: String) {
        updateSearchList.onNext(queryString)
    }

    override fun selectChannel(viewModel: TvPresetAddSearchViewModel) {
        // The prefix increment updates the field before the new value is pushed to the processor.
        updateSelectedItemCounter.onNext(++totalSelectedItemCounter)
    }

    override fun unSelectChannel(viewModel: TvPresetAddSearchViewModel) {
        updateSelectedItemCounter.onNext(--totalSelectedItemCounter)
    }

    override fun addOrUpdatePreset(tvChannelList: List<TvPresetAddSearchViewModel>) {

        // Only the rows marked selected become presets. Each preset is created with id 0 in the
        // captured group and provider.
        val command = addOrUpdatePreset(
            AddOrUpdatePresetParams(
                tvChannelList
                    .asSequence()
                    .filter { it.isSelected }
                    .map {
                        MediaPreset(
                            0,
                            groupId,
                            providerId as String,
                            it.channelId.toString(),
                            it.number,
                            it.providerStationName,
                            it.providerStationFullName,
                            it.stationImageKey
                        )
                    }
                    .toList()
            )
        )

        runCommand(command)
        // Navigation back happens right after runCommand returns.
        back()
    }

    /**
     * Builds a reducer from the latest presets and channel list. It is invoked by the
     * combineLatest in onStart whenever either source emits.
     */
    internal fun filterPreset(mediaPresets: MediaPresetList, tvGuideList: List<TvGuideChannel>): (TvPresetAddSearchViewState) -> Unit {
        return { viewState ->
            val presetsMap = mediaPresets
                .presets
                .associateBy { it.providerStationId }

            // A preset whose providerStationId is "12" hides the channel with channelId 12.
            // Channels without a logo get an empty string. Every row starts unchecked.
            viewState.tvChannelListCache = tvGuideList
                .asSequence()
                .map { tvGuideChannel ->
                    TvPresetAddSearchViewModel(
                        tvGuideChannel.channelId,
                        tvGuideChannel.name,
                        tvGuideChannel.fullName,
                        tvGuideChannel.source,
                        tvGuideChannel.type,
                        tvGuideChannel.number,
                        tvGuideChannel.logoUrl ?: "",
                        tvGuideChannel.isHd,
                        false
                    )
                }
                .filter { !presetsMap.containsKey(it.channelId.toString()) }
                .toList()

            // A mutable copy makes the visible list start as the whole unfiltered cache.
            viewState.tvChannelViewModelList = viewState.tvChannelListCache.toMutableList()
            // Resetting both the field and the view state keeps the count in line with the rebuilt
            // rows, which are all unchecked.
            totalSelectedItemCounter = 0
            viewState.totalItemChecked = 0
        }
    }
}
