package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.ui.media.MediaCustomDeviceContract
import com.gardatix.phoenix.customdevice.ui.media.MediaCustomDevicePresenter
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

val customDeviceModule = module {
    scope(named<CustomDeviceUI>()) {
        // One presenter per CustomDeviceUI scope: the parameters take effect only on the first
        // lookup, and later lookups in the same scope return the existing instance.
        scoped<MediaCustomDeviceContract.Presenter> { (
            mediaId: NavigationMediaId,
            mediaType: MediaType,
            argument: Int
        ) ->
            MediaCustomDevicePresenter(
                mediaId,
                mediaType,
                emptyList(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named("Pyng ready with delay")),
                false,
                get(),
                argument
            ).apply {
                // Schedulers and the router dispatcher are set before start() so the presenter has
                // them when it starts.
                setMainThreadScheduler(get<Scheduler>(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get<Scheduler>(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get<RoutingActionsDispatcher>(named("Main router dispatcher")))
                start()
            }
        }
    }
}
