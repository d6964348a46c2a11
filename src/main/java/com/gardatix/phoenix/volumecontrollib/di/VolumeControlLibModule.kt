/*
 * Koin module that builds a new volume control presenter on each request. Its constructor is
 * filled from the container, then schedulers and a routing dispatcher are looked up by name and
 * set.
 */
package com.gardatix.phoenix.volumecontrollib.di

import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlContract
import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

val volumeControlLibModule = module {

    factory<VolumeControlContract.Presenter> {
        // Callers must pass the room-context flag as the first parameter.
        val isRoomContext = it.get<Boolean>(0)

        VolumeControlPresenter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            isRoomContext)
                .apply {
                    // These setters run before the factory hands the presenter out.
                    setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                    setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))

                    setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                }
    }

}
