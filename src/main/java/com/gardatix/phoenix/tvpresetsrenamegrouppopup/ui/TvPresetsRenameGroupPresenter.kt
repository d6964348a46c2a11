/*
 * Renames one preset group with the name typed in the popup. The group id is fixed at
 * construction. renamePresetGroup trims the name and runs the rename use case. On success it goes
 * back, closing the popup. On failure handleError turns the exception into a translated message
 * and pushes it to errorPublisher. onStart subscribes to errorPublisher through query, turning
 * each message into an update that puts it into the view state's error box.
 */
package com.gardatix.phoenix.tvpresetsrenamegrouppopup.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.tvguidelib.exception.MediaPresetGroupOperationException
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupOperationResultCode
import com.gardatix.phoenix.tvguidelib.usecase.RenamePresetGroup
import com.gardatix.phoenix.tvguidelib.usecase.RenamePresetParams
import com.gardatix.phoenix.tvpresetsrenamegrouppopup.util.TvPresetsRenameGroupTranslations

import io.reactivex.processors.BehaviorProcessor

import java.util.concurrent.TimeoutException

import timber.log.Timber

class TvPresetsRenameGroupPresenter(
        private val groupId: Int,
        private val renamePresetGroup: RenamePresetGroup,
        private val translations: TvPresetsRenameGroupTranslations
) : BasePresenter<TvPresetsRenameGroupContract.View, TvPresetsRenameGroupViewState, MainRouter>(), TvPresetsRenameGroupContract.Presenter {
    
    /**
     * A BehaviorProcessor keeps the latest message, so a subscriber that arrives after an error
     * was emitted still gets that error.
     */
    private val errorPublisher: BehaviorProcessor<String> = BehaviorProcessor.create()

    override fun initialViewState(): TvPresetsRenameGroupViewState {
        return TvPresetsRenameGroupViewState(Box.empty())
    }

    override fun onStart() {
        // Each message becomes a function from view state to an update, handed to query, so the
        // message goes into the current state's error box.
        query(errorPublisher.observeOn(backgroundScheduler).map { errorMessage ->
            { viewState: TvPresetsRenameGroupViewState -> viewState.error.put(errorMessage) }
        })
    }

    override fun closePopup() = back()

    override fun renamePresetGroup(name: String) {
        // Surrounding spaces are trimmed, so "  Sport " is sent as "Sport", while an empty field
        // is sent as an empty string.
        runCommand(renamePresetGroup(RenamePresetParams(groupId, name.trim()))
                .doOnError { handleError(it) }
                .doOnComplete { closePopup() }
        )
    }

    private fun handleError(error: Throwable) {
        when (error) {
            is MediaPresetGroupOperationException -> {
                Timber.i(error)
                // An unexpected error code and any code not listed both give the unknown error
                // message.
                errorPublisher.onNext(when (error.resultCode) {
                    MediaPresetGroupOperationResultCode.INVALID_NAME -> translations.renameGroupCreateInvalidNameError()
                    MediaPresetGroupOperationResultCode.DUPLICATE_NAME -> translations.renameGroupCreateDuplicateNameError()
                    MediaPresetGroupOperationResultCode.UNEXPECTED_ERROR -> translations.renameGroupCreateUnknownError()
                    else -> translations.renameGroupCreateUnknownError()
                })
            }
            is TimeoutException -> {
                // A timeout is logged as a warning and any other throwable as an error, but both
                // show the same unknown error message.
                Timber.w(error)
                errorPublisher.onNext(translations.renameGroupCreateUnknownError())
            }
            else -> {
                Timber.e(error)
                errorPublisher.onNext(translations.renameGroupCreateUnknownError())
            }
        }
    }
}
