/*
 * Shows or hides the router's status message based on a query result paired with its source id.
 * The pair's first element is the source id and its second is the query result. Invoking the
 * action with a router decides between hiding the current message and showing a new one built from
 * the result.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaUserMessage
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaUserMessage
import com.gardatix.phoenix.phoenixnavigation.model.NavigationStatusMessage
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import kotlin.Pair

internal class RoomMediaPresenterStatusMessageAction(val pair: Pair<Int, QueryMediaUserMessage.Result>) : (MainRouter) -> Unit {

    override fun invoke(router: MainRouter) {
        // An EMPTY user message means there is nothing to show, so the router hides any current
        // status message instead of displaying a blank one.
        if (pair.second.userMessage == MediaUserMessage.EMPTY) {
            router.hideStatusMessage()
        } else {
            // The label, timeout, buttons, input type and initial text are copied straight from
            // the user message. The message type comes from the result itself, and the source id
            // comes from the pair's first element.
            router.showStatusMessage(
                    NavigationStatusMessage(
                            label = pair.second.userMessage.label,
                            timeoutSec = pair.second.userMessage.timeout,
                            buttons = pair.second.userMessage.buttons,
                            inputType = pair.second.userMessage.inputType,
                            initialTextInput = pair.second.userMessage.initialTextInput,
                            userMessageType = pair.second.userMessageType,
                            sourceId = pair.first))
        }
    }

}
