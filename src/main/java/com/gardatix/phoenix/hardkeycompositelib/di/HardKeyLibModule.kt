/*
 * Registers the hard key source and its query use case as Koin singletons, so each resolution
 * returns one instance per Koin context.
 */
package com.gardatix.phoenix.hardkeycompositelib.di

import com.gardatix.phoenix.hardkeycompositelib.source.HardKeySource
import com.gardatix.phoenix.hardkeycompositelib.source.HardKeySourceImpl
import com.gardatix.phoenix.hardkeycompositelib.usecase.QueryHardKeyEvents

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier under which the map passed first to HardKeySourceImpl must be registered in another
 * module.
 */
const val HARD_KEY_SIGNAL_NAME_TO_TYPE_MAP = "HARD_KEY_SIGNAL_NAME_TO_TYPE_MAP"

val HardKeyLibModule : Module =
    module {
        single<HardKeySource> {
            // Arguments resolve by type or by named qualifier, and a missing definition makes Koin
            // throw when the source is first requested.
            HardKeySourceImpl(
                get(named(HARD_KEY_SIGNAL_NAME_TO_TYPE_MAP)),
                get(),
                get(named("Pyng ready publisher")),
                get(named("BACKGROUND_SCHEDULER"))
            )
        }

        single {
            QueryHardKeyEvents(
                get()
            )
        }
    }
