/*
 * Registers the library's Koin bindings so callers can resolve its resources object and query use
 * cases, each definition taking its constructor arguments from the Koin scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module which contains bindings for media composite library.
 */
val MediaCompositeLibModule: Module = module {
    // Single: one instance is created on first request and then reused.
    single(definition = MediaCompositeResourcesDefinition)
    // Factories build a fresh instance on every request.
    factory(definition = QueryRoomMediaSourcesDefinition)
    factory(definition = QueryRoomVideoSourcesDefinition)
    factory(definition = QueryRoomVideoActiveSourceDefinition)
    factory(definition = QueryPreferredAudioActiveSourceDefinition)
    factory(definition = QueryPreferredAudioActiveSourceIdDefinition)
    factory(definition = QueryPreferredRoomCapabilitiesDefinition)
    factory(definition = QueryPreferredVolumeInfoDefinition)
    factory(definition = QueryRoomAudioActiveSourceDefinition)
    factory(definition = QueryGroupAudioActiveSourceDefinition)
}
