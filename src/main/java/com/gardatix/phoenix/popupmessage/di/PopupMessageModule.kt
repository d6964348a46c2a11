/*
 * Registers a Koin module that builds the popup message presenter inside a named scope, giving one
 * presenter per scope instance.
 */
package com.gardatix.phoenix.popupmessage.di

import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.popupmessage.ui.PopupMessageContract
import com.gardatix.phoenix.popupmessage.ui.PopupMessagePresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val POPUP_MESSAGE_VIEW_SCOPE = "Popup message view scope"

val popupMessageModule = module {

    scope(named(POPUP_MESSAGE_VIEW_SCOPE)) {
        // The PopupMessage comes from the parameters passed when the presenter is requested. The
        // schedulers and the dispatcher are resolved by qualifier and assigned before start(), so
        // they are already set when start() runs.
        scoped<PopupMessageContract.Presenter> { (message: PopupMessage) ->
            PopupMessagePresenter(message).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
