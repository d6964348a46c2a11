package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * override = false rejects a second definition for an already bound type; createdAtStart = false
 * defers building the source until its first use.
 */
val mediaSubsystemLibModule: Module = module(override = false, createdAtStart = false) {
    // One shared instance, resolvable only as MediaSubsystemSource.
    single<MediaSubsystemSource>(definition = MediaSubsystemSourceImplFactory)
    factory(definition = QueryEndpointIdsForRoomFactory)
    factory(definition = QueryMediaEndpointIdForRoomFactory)
    factory(definition = EndpointActivateAudioFactory)
    factory(definition = EndpointMoveToIndexFactory)
    factory(definition = PowerOffDisplayFactory)
    factory(definition = PowerOffEndpointsFactory)
    factory(definition = PowerOnEndpointsFactory)
    factory(definition = PowerToggleEndpointFactory)
    factory(definition = QueryMediaEndpointFactory)
    factory(definition = QueryMediaEndpointWithStateFactory)
}
