/*
 * Registers Koin bindings for the media-more feature: a new adapter on every request, one
 * presenter per instance of the named scope, and one shared resources object.
 */
package com.gardatix.phoenix.mediamore.di

import com.gardatix.phoenix.mediamore.resources.MediaMoreResources
import com.gardatix.phoenix.mediamore.resources.MediaMoreResourcesImpl
import com.gardatix.phoenix.mediamore.ui.MediaMoreAdapter
import com.gardatix.phoenix.mediamore.ui.MediaMoreContract
import com.gardatix.phoenix.mediamore.ui.MediaMorePresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val MEDIA_MORE_SCOPE = "Media more scope"

val mediaMoreModule = module {
    // Both adapter arguments come, in order, from parameters the caller supplies.
    factory { parameters -> MediaMoreAdapter(parameters[0], parameters[1]) }

    scope(named(MEDIA_MORE_SCOPE)) {
        // it[0] and it[1] are caller parameters; the other nine arguments are resolved from the
        // container.
        scoped<MediaMoreContract.Presenter> {
            MediaMorePresenter(
                it[0],
                it[1],
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).apply {
                // The schedulers and dispatcher are set before start() is called.
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                start()
            }
        }
    }

    single<MediaMoreResources> {
        MediaMoreResourcesImpl(
            get()
        )
    }
}
