/*
 * Drives the rename-room popup by running the rename use case for one room. On success it closes
 * the popup and, if voice is enabled, shows a voice-assistant notice. Failures are mapped to
 * translated messages and pushed into errorPublisher. onStart turns each message into a state
 * reducer that puts it into the view state's error box.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsVoiceEnabled
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.RenameRoomOperationException
import com.gardatix.phoenix.roomlib.model.SetRoomNameOperationResultCode
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomlib.usecase.RenameRoom
import com.gardatix.phoenix.roomlib.usecase.RenameRoomParams

import io.reactivex.processors.BehaviorProcessor

import java.util.concurrent.TimeoutException

import timber.log.Timber

class RenameRoomPresenter(
    private val roomId: Int,
    private val renameRoom: RenameRoom,
    private val queryIsVoiceEnabled: QueryIsVoiceEnabled,
    val roomTranslations: RoomsTranslations
) : RenameRoomContract.Presenter,
    BasePresenter<RenameRoomContract.View, RenameRoomViewState, MainRouter>() {

    /**
     * Keeps the latest message, so a subscriber attached by onStart still receives an error
     * emitted before it subscribed.
     */
    private val errorPublisher = BehaviorProcessor.create<String>()

    override fun initialViewState() =
        RenameRoomViewState(
            error = Box.empty()
        )

    override fun onStart() {
        // Each message becomes a reducer that stores it in the state's error Box, and those
        // reducers are built on backgroundScheduler.
        val reduceError = errorPublisher
            .observeOn(backgroundScheduler)
            .map<(RenameRoomViewState) -> Unit> { error ->
                { viewState: RenameRoomViewState ->
                    viewState.error.put(error)
                }
            }
        query(reduceError)
    }

    override fun dismissPopup() {
        dispatchRoutingAction(MainRouter::goBack)
    }

    override fun renameRoom(name: String) {
        // The use case gets the trimmed name, so " Kitchen " becomes "Kitchen". On failure,
        // doOnError passes the error to handleError, and the error still ends the chain, which
        // skips the voice check and the dismissal. On success, only the first voice value is read,
        // and it is handled on the main thread.
        val renameCommand = renameRoom(RenameRoomParams(roomId, name.trim()))
            .doOnError(::handleError)
            .andThen(queryIsVoiceEnabled()
                .firstOrError()
                .observeOn(mainThreadScheduler))
            .doOnSuccess { isVoiceEnabled ->
                dismissPopup()
                dispatchRoutingAction {
                    // With voice disabled, nothing happens beyond the dismissal.
                    if (isVoiceEnabled) {
                        it.showPopupMessage(
                            PopupMessage(
                                roomTranslations.voiceAssistant(),
                                PopupMessageButton.BoldPopupMessageButton(
                                    roomTranslations.ok(),
                                    {
                                        // The OK button only closes the message popup.
                                        dispatchRoutingAction { mainRouter -> mainRouter.closePopup() }
                                    })
                            )
                        )
                    }
                }
            }
            .ignoreElement()

        runCommand(renameCommand)
    }

    private fun handleError(error: Throwable) {
        // Operation failures map their result code to a specific message. Timeouts and all other
        // errors get the generic unknown-error text, and the three cases are logged at info,
        // warning and error level respectively.
        when (error) {
            is RenameRoomOperationException -> {
                Timber.i(error)
                errorPublisher.onNext(
                    when (error.resultCodeName) {
                        SetRoomNameOperationResultCode.DUPLICATE_NAME -> roomTranslations.renameRoomCreateDuplicateNameError()
                        SetRoomNameOperationResultCode.INVALID_NAME -> roomTranslations.renameRoomCreateInvalidNameError()
                        SetRoomNameOperationResultCode.READ_ONLY -> roomTranslations.renameRoomReadOnlyError()
                        else -> roomTranslations.renameRoomCreateUnknownError()
                    }
                )
            }
            is TimeoutException -> {
                Timber.w(error)
                errorPublisher.onNext(roomTranslations.renameRoomCreateUnknownError())
            }
            else -> {
                Timber.e(error)
                errorPublisher.onNext(roomTranslations.renameRoomCreateUnknownError())
            }
        }
    }
}
