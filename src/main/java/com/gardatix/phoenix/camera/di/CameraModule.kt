/*
 * Registers the camera presenter in the CAMERA_SCOPE scope, built from a route id passed as a
 * parameter plus resolved dependencies. Its schedulers and routing dispatcher are assigned before
 * start(), so they are set when it begins work.
 */
package com.gardatix.phoenix.camera.di

import com.gardatix.phoenix.camera.ui.CameraContract
import com.gardatix.phoenix.camera.ui.CameraPresenter

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CAMERA_SCOPE = "CAMERA_SCOPE"

val cameraModule: Module = module {
    scope(named(CAMERA_SCOPE)) {
        // Scoped, so one presenter per scope instance; the route id is the camera id the fragment
        // supplies through parametersOf.
        scoped<CameraContract.Presenter> { (routeId: Int) ->
            CameraPresenter(
                routeId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named("DEVICE_TYPE"))
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
