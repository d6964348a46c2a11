/*
 * Drives the screen for editing the presets of the current preset group, for the active video or
 * audio source chosen by mediaType. onStart combines the active source, deduplicated by
 * providerId, with the current preset group. For each pair it switches to a combined stream of
 * that group's presets and the provider's cached channel list, and turns them into view models
 * plus a group name written into the view state. Preset and group edits go through runCommand, and
 * menus, popups and navigation go through dispatchRoutingAction. providerId, groupId and
 * presetGroupCount are filled as side effects of those streams, so later user actions use whatever
 * values arrived last.
 */
package com.gardatix.phoenix.tvpresetedit.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction.DisabledLeftFeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction.LeftFeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton.BoldPopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton.RegularPopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton.WarningPopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel
import com.gardatix.phoenix.tvguidelib.usecase.DeletePreset
import com.gardatix.phoenix.tvguidelib.usecase.DeletePresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.DeletePresetsParams
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelListCache
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelListCacheParams
import com.gardatix.phoenix.tvguidelib.usecase.QueryCurrentPresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryMediaPresets
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetGroupList
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetsParams
import com.gardatix.phoenix.tvguidelib.usecase.SetPresetIndex
import com.gardatix.phoenix.tvguidelib.usecase.SetPresetIndexParams
import com.gardatix.phoenix.tvpresetedit.util.TvPresetEditTranslations
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import timber.log.Timber

class TvPresetEditPresenter (
        private val mediaId: NavigationMediaId,
        private val mediaType: MediaType,
        internal val translations: TvPresetEditTranslations,
        private val queryTvPresets: QueryMediaPresets,
        private val deletePreset: DeletePreset,
        private val setPresetIndex: SetPresetIndex,
        private val queryVideoActiveSource: QueryRoomVideoActiveSource,
        private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
        private val queryCurrentPresetGroup: QueryCurrentPresetGroup,
        private val queryPresetGroupList: QueryPresetGroupList,
        private val tvChannelCache: QueryChannelListCache,
        private val deletePresetGroup: DeletePresetGroup
) :
        TvPresetEditContract.Presenter,
        BasePresenter<TvPresetEditContract.View, TvPresetEditViewState, MainRouter>() {

    /**
     * Assigned exactly once in the init block from mediaType, which runs during construction, so
     * it is always set before onStart reads it.
     */
    private val sourceInfo: Flowable<AdaptedMediaSource>
    /**
     * Null until the first source emits, and set again on every distinct providerId, including
     * null ones; moveItem only logs while it is null.
     */
    private var providerId: String? = null
    /**
     * Stays 0 until the current group emits; the rename and delete actions read it when they run,
     * not when the menu is built.
     */
    internal var groupId = 0

    /**
     * Stays 0 until the group list emits, so group deletion stays disabled until then.
     */
    private var presetGroupCount = 0

    override fun onStart() {
        // combineLatest emits nothing until both the source and the current group have emitted.
        // The distinctUntilChanged on providerId stops source updates with the same provider from
        // restarting the preset query.
        val presetData: Flowable<((TvPresetEditViewState) -> Unit)> = Flowable.combineLatest(sourceInfo.distinctUntilChanged { source: AdaptedMediaSource -> source.providerId }.doOnNext { item -> providerId = item.providerId },
                queryCurrentPresetGroup().doOnNext { item -> groupId = item.id },
                BiFunction<AdaptedMediaSource, MediaPresetGroupHeader, Pair<AdaptedMediaSource, MediaPresetGroupHeader>> { x, y -> Pair(x, y) }).distinctUntilChanged()
                .filter {
                    // Drops pairs whose provider is null, so the !! calls in the switchMap below
                    // cannot throw.
                    it.first.providerId != null
                }
                .switchMap {

                    // switchMap disposes the previous preset and channel subscription whenever the
                    // source or group changes. startWith an empty channel list lets presets show
                    // at once, using their own station fields, before the channel cache emits.
                    Flowable.combineLatest(
                        queryTvPresets(QueryPresetsParams(it.second.id, listOf(it.first.providerId!!))),
                        tvChannelCache(QueryChannelListCacheParams(it.first.providerId!!)).startWith(listOf<TvGuideChannel>()),
                        BiFunction<MediaPresetList, List<TvGuideChannel>, List<TvPresetEditViewModel>> { presetList, channelList ->
                            createPresetEditViewModel(presetList, channelList)
                        }).map { tvPresetList ->
                        { viewState: TvPresetEditViewState ->
                            viewState.apply {
                                // The emitted lambda mutates the given view state in place rather
                                // than building a new one.
                                this.presetGroupName = it.second.name
                                this.tvPresetEditViewModelList = tvPresetList.toMutableList()
                            }
                        }
                    }

                }

        query(presetData)

        // Keeps presetGroupCount current for the delete checks; the subscription is tracked with
        // addDisposable.
        addDisposable(queryPresetGroupList()
                .doOnNext{ groupList ->
                    presetGroupCount=groupList.size}
                .subscribe())

    }

    /**
     * Without a roomId no room video query is possible, so a single AdaptedMediaSource.EMPTY is
     * emitted after a warning.
     */
    private fun queryVideoSource(): Flowable<AdaptedMediaSource> =
        when (mediaId.roomId.isNotNull())  {
            true ->
                queryVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaId.roomId!!, true))
            else -> {
                Timber.w("Video source selection is not supported")
                Flowable.just(AdaptedMediaSource.EMPTY)
            }
        }

    private fun queryAudioSource(): Flowable<AdaptedMediaSource> {
        return queryPreferredAudioActiveSource.invoke(QueryPreferredAudioActiveSource.Params(mediaId, true))
    }

    /**
     * Shown until the first preset emission replaces both the list and the group name.
     */
    override fun initialViewState(): TvPresetEditViewState {
        val tvPresetEditViewModel = ArrayList<TvPresetEditViewModel>()
        return TvPresetEditViewState(tvPresetEditViewModelList = tvPresetEditViewModel, presetGroupName = "Cable Tv")
    }

    init {
        sourceInfo = when (mediaType) {
            MediaType.VIDEO -> queryVideoSource()
            MediaType.AUDIO -> queryAudioSource()
        }
    }

    /**
     * Deletes only this one preset, passing the view model's channelId as a one-element list.
     */
    override fun deleteTvPreset(tvPresetEditViewModel: TvPresetEditViewModel) {
        runCommand(deletePreset(DeletePresetsParams(listOf(tvPresetEditViewModel.channelId))))
    }

    /**
     * channelId is narrowed with toInt, so values outside the Int range wrap; for example
     * 4294967297L becomes 1. toPosition is sent unchanged as the new index, together with the
     * current provider.
     */
    override fun moveItem(fromPosition: Int, toPosition: Int, channelId: Long) {
        providerId?.let {
            runCommand(setPresetIndex.invoke(SetPresetIndexParams(channelId.toInt(), listOf(it), toPosition)))
        } ?: run {
            Timber.e("Unable to moveItem  providerId not valid")
        }
    }

    /**
     * Builds one favorites category with a rename action and a delete action; the rename lambda
     * reads groupId at click time.
     */
    override fun onMoreClicked() =
        dispatchRoutingAction {
            it.showFeatureMore(arrayOf(
                FeatureMoreCategory(title = translations.favoritesCategoryHeader(),
                    actions = listOf(
                        LeftFeatureMoreAction(translations.renameGroupActionButton()) {
                            dispatchRoutingAction {
                                it.showMediaPresetsRenameGroup(groupId)
                            }
                        },
                        selectDeleteFeatureButton()))
            ))}

    /**
     * presetGroupCount is checked when the menu is built. With 2 or more groups the delete action
     * is enabled; with 1, or 0 before the list arrives, a disabled action with an empty handler is
     * returned.
     */
    internal fun selectDeleteFeatureButton() : FeatureMoreAction {
        return if (presetGroupCount>1) LeftFeatureMoreAction(translations.deleteGroupActionButton()){
            displayConfirmDeletePopup(groupId)
        } else {
            DisabledLeftFeatureMoreAction(translations.deleteGroupActionButton()) {}
        }
    }

    /**
     * Checks the count again, because it may change between building the menu and the click; with
     * one group left it shows the last-group message instead of asking for confirmation.
     */
    private fun displayConfirmDeletePopup(presetGroupId: Int) {
        if (presetGroupCount > 1) {
            dispatchRoutingAction {
                it.showPopupMessage(PopupMessage(
                    title = translations.confirmDeletePopupMessage(),
                    leftButton = RegularPopupMessageButton(
                            title = translations.confirmDeleteCancelButton(),
                            action = {
                                dismissPopup()
                            }),
                    rightButton = WarningPopupMessageButton(
                            title = translations.confirmDeleteContinueButton(),
                            action = {
                                deletePresetGroup(presetGroupId)
                            })
                ))
            }
        } else {
            displayLastGroupPopup()
        }
    }

    /**
     * Shows a message with a single dismiss button when the only remaining group would be deleted.
     */
    private fun displayLastGroupPopup() {
        dispatchRoutingAction {
            it.showPopupMessage(PopupMessage(
                title = translations.lastGroupErrorMessage(),
                leftButton = BoldPopupMessageButton(
                    title = translations.dismissMessageButton(),
                    action = {
                        dismissPopup()
                    })))
        }
    }

    /**
     * Closes the open confirmation popup first, so the failure message replaces it rather than
     * stacking on it.
     */
    private fun displayDeleteFailedPopup() {
        dismissPopup()
        dispatchRoutingAction {
            it.showPopupMessage(PopupMessage(
                title = translations.deleteFailedErrorMessage(),
                leftButton = BoldPopupMessageButton(
                    title = translations.dismissMessageButton(),
                    action = {
                        dismissPopup()
                    })))
        }
    }

    /**
     * A third count check right before deleting. On success it closes the popup and marks the edit
     * page for closing; on error it shows the failure popup; runCommand executes the completable.
     */
    internal fun deletePresetGroup(presetGroupId: Int) {
        if (presetGroupCount>1) {
            Timber.i("Deleting group: $presetGroupId")
            val deleteCompletable = deletePresetGroup.invoke(presetGroupId)
                    .doOnComplete {
                        dismissPopup()
                        closeEditPage()
                    }
                    .doOnError{
                        displayDeleteFailedPopup()
                    }
            runCommand(deleteCompletable)
        } else {
            // Closes the confirmation popup before the last-group message, so only one popup is
            // shown.
            dismissPopup()
            displayLastGroupPopup()
        }
    }

    internal fun dismissPopup() = dispatchRoutingAction { it.closePopup() }

    private fun closeEditPage() {
        dispatchRoutingAction {
            it.markForClosing("TvPresetEditStackTag")
        }
    }

    /**
     * Opens the preset search for the same mediaId and mediaType that this screen edits.
     */
    override fun addChannels() {
        dispatchRoutingAction {
            it.showTvPresetSearch(mediaId, mediaType)
        }
    }

    /**
     * Keeps preset order and uses cached channel data per field, falling back to the preset's own
     * field when the channel or its value is missing. For example, a preset with providerStationId
     * 42 and no channel 42 in the cache keeps its stationTunerValue, stationName and
     * stationImageKey.
     */
    internal fun createPresetEditViewModel(mediaPrestList: MediaPresetList, channelList: List<TvGuideChannel>): List<TvPresetEditViewModel> {

        val tvGuideChannelMap = createTvGuideChannelMap(channelList)

        return mediaPrestList.presets.mapTo(mutableListOf()) { preset ->
            // channelId == providerStationId
            val channel: TvGuideChannel? = tvGuideChannelMap[preset.providerStationId.toLong()]

            TvPresetEditViewModel(
                    preset.id,
                    channel?.number ?: preset.stationTunerValue,
                    channel?.fullName ?: preset.stationName,
                    channel?.logoUrl ?: preset.stationImageKey)
        }
    }

    /**
     * Indexes channels by channelId. The first channel seen for an id is kept; later duplicates
     * are logged and ignored, so a list with two channels of id 7 maps 7 to the first.
     */
    private fun createTvGuideChannelMap(tvGuideList: List<TvGuideChannel>): Map<Long, TvGuideChannel> {
        val tvGuideChannelMap = mutableMapOf<Long, TvGuideChannel>()
        tvGuideList.forEach { channel ->
            tvGuideChannelMap[channel.channelId]?.let {
                Timber.w("Duplicate key for channel $channel")
            } ?: run {
                tvGuideChannelMap[channel.channelId] = channel
            }

        }
        return tvGuideChannelMap
    }
}
