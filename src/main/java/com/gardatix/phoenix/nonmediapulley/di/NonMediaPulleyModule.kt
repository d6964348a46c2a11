/*
 * Registers PulleyOfflineHandler with Koin as a factory, so each injection builds a new handler
 * from three named dependencies.
 */
package com.gardatix.phoenix.nonmediapulley.di

import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler

import org.koin.core.qualifier.named
import org.koin.dsl.module

val nonMediaPulleyModule = module {
    factory { PulleyOfflineHandler(get(named("Pyng ready with delay")), get(named("MAIN_SCHEDULER")), get(named("BACKGROUND_SCHEDULER"))) }
}
