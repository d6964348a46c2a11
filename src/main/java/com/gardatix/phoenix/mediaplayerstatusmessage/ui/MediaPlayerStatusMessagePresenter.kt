/*
 * Shows a status message screen built from a NavigationStatusMessage: initialViewState copies its
 * label, buttons, input type and initial text, while onStart sets up an optional timeout and
 * streams password-visibility changes into the view state. The user either submits a response
 * (button index plus text) or exits. In both cases a response tagged with the message's sourceId
 * and type is sent on the background scheduler, and the top screen element is closed right away
 * without waiting for the send to finish. When the timeout expires, it takes the same path as
 * back().
 */
package com.gardatix.phoenix.mediaplayerstatusmessage.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SendUserMessageResponse
import com.gardatix.phoenix.phoenixnavigation.model.NavigationStatusMessage
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit

class MediaPlayerStatusMessagePresenter(
    private val navigationStatusMessage: NavigationStatusMessage,
    private val sendUserMessageResponse: SendUserMessageResponse
) : BasePresenter<MediaPlayerStatusMessageContract.View, MediaPlayerStatusMessageViewState, MainRouter>(), MediaPlayerStatusMessageContract.Presenter {

    private val statusMessageType = navigationStatusMessage.userMessageType
    /**
     * Starts at false, so the value!! reads here and in togglePasswordVisibility always find a
     * value.
     */
    private val isPasswordVisiblePublisher = BehaviorProcessor.createDefault(false)

    override fun initialViewState() = MediaPlayerStatusMessageViewState(
        label = navigationStatusMessage.label,
        buttons = navigationStatusMessage.buttons.mapIndexed { index: Int, (id, label) ->
            MediaPlayerStatusMessageButtonViewModel(id, label, shouldBold(index, navigationStatusMessage.buttons.size))
        },
        inputType = navigationStatusMessage.inputType,
        initialTextInput = navigationStatusMessage.initialTextInput?.let { Box.withInitialValue(it) } ?: Box.empty(),
        isPasswordVisible = isPasswordVisiblePublisher.value!!
    )

    override fun onStart() {
        // A null or non-positive timeoutSec sets up no timer; with 30, back() runs 30 seconds
        // after start and sends a local-exit response.
        navigationStatusMessage.timeoutSec?.let { timeoutSec ->
            if (timeoutSec > 0) {
                addDisposable(
                    Single.timer(timeoutSec.toLong(), TimeUnit.SECONDS, backgroundScheduler)
                        .subscribeOn(backgroundScheduler)
                        .subscribe(
                            { back() },
                            ::logError
                        )
                )
            }
        }
        // Each emitted flag, including the initial false, becomes a function that sets
        // isPasswordVisible on the view state.
        query(
            isPasswordVisiblePublisher
                .observeOn(backgroundScheduler)
                .map { isPasswordVisible -> { viewState: MediaPlayerStatusMessageViewState ->
                    viewState.isPasswordVisible = isPasswordVisible
                } }
        )
    }

    /**
     * Only the last button is bold: with three buttons, only index 2 is.
     */
    private fun shouldBold(index: Int, itemCount: Int): Boolean = index == itemCount - 1

    override fun submitResponse(buttonIndex: Int?, text: String) {
        sendUserMessageResponse(SendUserMessageResponse.Params.forUserInput(
            navigationStatusMessage.sourceId,
            buttonIndex,
            text,
            statusMessageType
        ))
            .subscribeOn(backgroundScheduler)
            .subscribe({}, ::logError)
        dispatchRoutingAction(MainRouter::closeTopScreenElement)
    }

    /**
     * Reads the current flag and emits its negation, which the stream set up in onStart applies to
     * the view state.
     */
    override fun togglePasswordVisibility() {
        isPasswordVisiblePublisher.onNext(!isPasswordVisiblePublisher.value!!)
    }

    override fun back() {
        sendUserMessageResponse(SendUserMessageResponse.Params.forLocalExit(navigationStatusMessage.sourceId, statusMessageType))
            .subscribeOn(backgroundScheduler)
            .subscribe({}, ::logError)
        dispatchRoutingAction(MainRouter::closeTopScreenElement)
    }

}
