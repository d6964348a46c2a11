/*
 * Drives a popup that creates a named preset group, then selects that group and moves on to preset
 * search. On start it keeps a cached copy of the preset group list and feeds error messages into
 * the view state. newPresetGroup trims the name and runs the create command. A failure is turned
 * into a translated message based on the exception's result code. On success the new group is
 * looked up by name in the cached list, made current if found, and then this popup and the group
 * selection close and search opens.
 */
package com.gardatix.phoenix.tvpresetsnewgrouppopup.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.tvguidelib.exception.MediaPresetGroupOperationException
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupOperationResultCode
import com.gardatix.phoenix.tvguidelib.usecase.CreatePresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.QueryPresetGroupList
import com.gardatix.phoenix.tvguidelib.usecase.SetCurrentPresetGroupId
import com.gardatix.phoenix.tvpresetsnewgrouppopup.util.TvPresetsNewGroupTranslations

import io.reactivex.processors.BehaviorProcessor

import timber.log.Timber

internal class TvPresetsNewGroupPresenter(
        private val mediaId: NavigationMediaId,
        private val mediaType: MediaType,
        private val createPresetGroup: CreatePresetGroup,
        private val queryPresetGroupList: QueryPresetGroupList,
        private val setCurrentPresetGroupId: SetCurrentPresetGroupId,
        private val translations: TvPresetsNewGroupTranslations
) : BasePresenter<TvPresetsNewGroupContract.View, TvPresetsNewGroupViewState, MainRouter>(), TvPresetsNewGroupContract.Presenter {

    /**
     * Holds the latest error text, and a subscriber gets the most recent value when it subscribes.
     */
    private val errorPublisher = BehaviorProcessor.create<String>()

    /**
     * Empty until the first list emission; continueNavigation reads it to find the new group.
     */
    private var presetList: List<MediaPresetGroupHeader> = listOf()

    override fun closePopup() {
        dispatchRoutingAction { routingAction -> routingAction.markForClosing("TvPresetsNewGroup") }
    }

    override fun newPresetGroup(name: String) {
        // The same trimmed name is used to create and to look up, so " News " becomes "News" in
        // both places.
        val newName = name.trim()
        runCommand(createPresetGroup(newName)
                .doOnError { e -> handleError(e) }
                .doOnComplete { continueNavigation(newName) })
    }

    override fun initialViewState(): TvPresetsNewGroupViewState = TvPresetsNewGroupViewState(Box.empty())

    override fun onStart() {
        // Each message is mapped to a function that writes it into the view state's error box.
        errorPublisher
                .observeOn(backgroundScheduler)
                .map { errorMessage -> { viewState: TvPresetsNewGroupViewState ->
                    viewState.error.put(errorMessage)}}
                .query()

        addDisposable(
                queryPresetGroupList()
                        .doOnNext { list -> presetList = list }
                        .subscribe()
        )
    }

    private fun handleError(error: Throwable) {
        // Only this exception type gets code-specific text and an info log; any other error is
        // logged as an error and shows the generic text.
        if (error is MediaPresetGroupOperationException) {
            Timber.i(error)
            errorPublisher.onNext(
                    when (error.resultCode) {
                        MediaPresetGroupOperationResultCode.DUPLICATE_NAME -> translations.newGroupCreateDuplicateNameError()
                        MediaPresetGroupOperationResultCode.INVALID_NAME -> translations.newGroupCreateInvalidNameError()
                        MediaPresetGroupOperationResultCode.UNEXPECTED_ERROR -> translations.newGroupCreateUnknownError()
                        else -> translations.newGroupCreateUnknownError()
                    })
        } else {
            Timber.e(error)
            errorPublisher.onNext(translations.newGroupCreateUnknownError())
        }
    }

    private fun continueNavigation(newGroupName: String) {
        // associateBy keeps the last entry for a repeated name, so if two groups are named "News",
        // the later one is chosen.
        val group: MediaPresetGroupHeader? = presetList.associateBy { it.name }[newGroupName]
        if (group != null) {
            runCommand(setCurrentPresetGroupId(group.id))
        } else {
            // The group is not made current here, but the popup still closes and navigation still
            // continues.
            Timber.e("Group with new name $newGroupName does not exist")
        }
        closePopup()
        dispatchRoutingAction { router ->
            router.closeMediaPresetsGroupSelection()
        }
        dispatchRoutingAction { router ->
            router.showTvPresetSearch(mediaId, mediaType)
        }
    }
}
