/*
 * Registers the system source and the culture use case as Koin singletons.
 */
package com.gardatix.phoenix.systemlib.di

import com.gardatix.phoenix.systemlib.source.SystemSource
import com.gardatix.phoenix.systemlib.source.SystemSourceImpl
import com.gardatix.phoenix.systemlib.usecase.SetClientCulture
import org.koin.dsl.module

val systemLibModule = module {

    single<SystemSource> { SystemSourceImpl(get()) }
    // Koin resolves both constructor arguments from the graph.
    single { SetClientCulture(get(), get()) }
}
