/*
 * Registers the remotes presenter in a named Koin scope. Each scope builds one presenter from the
 * media id and media type, passed as parameters 0 and 1, plus four injected dependencies.
 */
package com.gardatix.phoenix.remotes.di

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.remotes.ui.RemotesContract
import com.gardatix.phoenix.remotes.ui.RemotesPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

val remotesModule = module {
    scope(named(REMOTES_SCOPE)) {
        scoped<RemotesContract.Presenter> { params ->
            RemotesPresenter(
                params.get<MediaId>(0),
                params.get<MediaType>(1),
                get(),
                get(),
                get(),
                get()
            ).apply {
                // The schedulers and the router dispatcher are assigned first, so the presenter
                // already has them when start() is called.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}

/**
 * Code that opens this scope must use this same name.
 */
const val REMOTES_SCOPE = "Remotes scope"
