/*
 * Registers a Koin singleton for the LaunchSonosAppWithUri use case, backed by the mobile router's
 * routing-actions dispatcher.
 */
package com.gardatix.phoenix.mobilemediaplayeradapterlib.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosAppWithUri
import com.gardatix.phoenix.mobilemediaplayeradapterlib.usecase.LaunchSonosAppWithUriImpl
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher

import org.koin.core.qualifier.named
import org.koin.dsl.module

val mobileMediaPlayerAdapterLibModule = module {
    single<LaunchSonosAppWithUri> {
        // The qualifier must match the name the dispatcher is registered under, or Koin cannot
        // resolve it.
        LaunchSonosAppWithUriImpl(get<RoutingActionsDispatcher<MobileRouter>>(named("Mobile router dispatcher")))
    }
}
