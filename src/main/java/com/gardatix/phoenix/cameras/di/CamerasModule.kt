/*
 * Registers Koin bindings for the cameras screen: one presenter shared inside a named scope, and a
 * new adapter on each request.
 */
package com.gardatix.phoenix.cameras.di

import com.gardatix.phoenix.cameras.ui.CamerasAdapter
import com.gardatix.phoenix.cameras.ui.CamerasContract
import com.gardatix.phoenix.cameras.ui.CamerasPresenter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import android.view.LayoutInflater

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CAMERAS_SCOPE = "CAMERAS_SCOPE"

val camerasModule = module {
    // Callers resolving within one CAMERAS_SCOPE instance share a single, already started
    // presenter.
    scope(named(CAMERAS_SCOPE)) {
        scoped<CamerasContract.Presenter> {
            CamerasPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
                    .apply {
                        // Schedulers and the dispatcher are set by qualifier before start(), which
                        // is called last.
                        mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                        backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                        routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
                        start()
                    }
        }
    }

    // Callers pass the inflater and the showFavorite flag as parameters, in this order; every
    // request builds a new adapter.
    factory { (layoutInflater: LayoutInflater, showFavorite: Boolean) ->
        CamerasAdapter(
                layoutInflater,
                showFavorite,
                get(named("REFRESHABLE_IMAGE_LOADER")),
                get(),
                get(),
                get()
        )
    }
}
