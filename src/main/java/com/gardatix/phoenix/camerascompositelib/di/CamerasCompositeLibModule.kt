/*
 * Registers the camera use cases as Koin singletons, filling each constructor argument by
 * resolving its declared type from the Koin graph.
 */
package com.gardatix.phoenix.camerascompositelib.di

import com.gardatix.phoenix.camerascompositelib.usecase.QueryCamera
import com.gardatix.phoenix.camerascompositelib.usecase.QueryCamerasWithHiddenState
import com.gardatix.phoenix.camerascompositelib.usecase.QueryShouldCloseCameras
import com.gardatix.phoenix.camerascompositelib.usecase.ShouldShowCamerasSubsystem
import com.gardatix.phoenix.camerascompositelib.usecase.ShouldShowCamerasWarning
import org.koin.dsl.module

val camerasCompositeLibModule = module {
    // Each single builds its instance on first request and reuses it, and get() fails at that
    // point if no definition for the needed type is loaded.
    single { QueryCamerasWithHiddenState(get(), get()) }
    single { QueryCamera(get()) }
    single { ShouldShowCamerasSubsystem(get(), get()) }
    single { ShouldShowCamerasWarning(get(), get()) }
    single { QueryShouldCloseCameras(get()) }
}
