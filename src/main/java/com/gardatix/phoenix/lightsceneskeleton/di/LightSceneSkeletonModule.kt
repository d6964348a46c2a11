/*
 * Koin module that wires the light-scene screen's dependencies. It provides a user-selection
 * object exposed under two interfaces, a ramp-time display converter, an alert action that
 * dispatches through the main router, and a rooms-with-light-loads query. Every definition is a
 * single, so all injections share one lazily created instance.
 */
package com.gardatix.phoenix.lightsceneskeleton.di

import com.gardatix.phoenix.lightsceneskeleton.ui.ConvertRampTimeToDisplayAction
import com.gardatix.phoenix.lightsceneskeleton.ui.ConvertRampTimeToDisplayActionImpl
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCallbacks
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCreateUserSelections
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCreateUserSelectionsImpl
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneShowAlertAction
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneShowAlertActionImpl
import com.gardatix.phoenix.lightsceneskeleton.usecase.QueryRoomsWithLightLoadsState
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslations
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

val lightSceneSkeletonModule = module {

    // Koin keys this single by its concrete class, and binds adds both interfaces, so both resolve
    // to the same instance.
    single {
        // Needs a Scheduler registered with exactly this qualifier, or Koin throws when this
        // single is first resolved.
        LightSceneCreateUserSelectionsImpl(
            get<Scheduler>(named("BACKGROUND_SCHEDULER"))
        )
    } binds arrayOf(
        LightSceneCreateUserSelections::class,
        LightSceneCallbacks::class
    )

    // The explicit type parameter registers this under the interface only, so asking for the Impl
    // class fails.
    single<ConvertRampTimeToDisplayAction> {
        ConvertRampTimeToDisplayActionImpl(
            get<CommonTranslations>()
        )
    }

    single<LightSceneShowAlertAction> {
        LightSceneShowAlertActionImpl(
            get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher")),
            get<CommonTranslations>(),
            get<ScenesTranslations>()
        )
    }

    // With no interface bound, consumers must inject the concrete QueryRoomsWithLightLoadsState
    // class.
    single {
        QueryRoomsWithLightLoadsState(
            get<QueryRoomLightLoadsWithState>(),
            get<QueryRoom>(),
            get<CommonTranslations>()
        )
    }
}
