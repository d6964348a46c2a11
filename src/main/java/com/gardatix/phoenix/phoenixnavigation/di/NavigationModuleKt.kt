/*
 * Declares string constants naming router dispatchers and the Koin navigation module; the JvmName
 * annotation fixes the generated Java class name as NavigationModuleKt.
 */
@file:JvmName("NavigationModuleKt")

package com.gardatix.phoenix.phoenixnavigation.di

import com.gardatix.phoenix.phoenixnavigation.connectivitylabel.ConnectivityLabelDisabledValidator
import com.gardatix.phoenix.phoenixnavigation.connectivitylabel.ConnectivityLabelDisabledValidatorImpl
import org.koin.dsl.module

const val HOME_ROUTER_DISPATCHER = "Home router dispatcher"
const val MAIN_ROUTER_DISPATCHER = "Main router dispatcher"
const val MORE_ROUTER_DISPATCHER = "More router dispatcher"
const val ROOMS_ROUTER_DISPATCHER = "Rooms router dispatcher"

const val TOUCHPANEL_MAIN_ROUTER_DISPATCHER = "Touchpanel Main router dispatcher"

/**
 * Koin Navigation bindings module.
 */
val navigationModule = module {
  // single keeps one shared instance, so setters and observers injected anywhere see the same flag
  // state.
  single<ConnectivityLabelDisabledValidator> { ConnectivityLabelDisabledValidatorImpl() }
}
