/*
 * Registers both quick-action query use cases in a Koin module, each as a singleton created once
 * on first request.
 */
package com.gardatix.phoenix.quickactionscompositelib.di

import com.gardatix.phoenix.quickactionscompositelib.usecase.QueryVisibleHomeQuickActions
import com.gardatix.phoenix.quickactionscompositelib.usecase.QueryVisibleRoomQuickActions

import org.koin.core.module.Module
import org.koin.dsl.module

val quickActionsCompositeLibModule: Module = module {

    // Koin fills each get() by parameter type, so every dependency must be resolvable when this is
    // first created.
    single { QueryVisibleRoomQuickActions(get(), get(), get(), get()) }
    single { QueryVisibleHomeQuickActions(get(), get(), get()) }

}
