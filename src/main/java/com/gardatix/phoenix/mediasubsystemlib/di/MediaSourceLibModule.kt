/*
 * Registers a Koin module that wires one shared MediaSubsystemSource and a set of use-case
 * objects, each as a single, so every injection point gets the same instance. Most use cases are
 * built inline with get(), which Koin resolves by each constructor's parameter type when the
 * object is first created. Five bindings pass a named definition value instead, and the type that
 * value produces decides what they are bound under. Singles are created lazily on first request,
 * so the order of declarations does not set construction order, and a missing dependency shows up
 * only when something that needs it is first requested.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.EndpointActivateAudio
import com.gardatix.phoenix.mediasubsystemlib.usecase.EndpointMoveToIndex
import com.gardatix.phoenix.mediasubsystemlib.usecase.MoveEndpointCommandToIndex
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerOffDisplay
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerOffEndpoints
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerOnEndpoints
import com.gardatix.phoenix.mediasubsystemlib.usecase.PowerToggleEndpoint
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointCommands
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryIsVideoEndPointAvailable
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointIdForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointsState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourceWithStateForId
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourcesState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourcesWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryShouldShowVolumeBar
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryVideoEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.SendCommandToEndpoint
import com.gardatix.phoenix.mediasubsystemlib.usecase.SetStateChangedEventsMinimumTime
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountAuthentication
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountCreation
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountLogin
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProvider
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderAccountWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryNAXAccountDisplayName
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QuerySupportsVideoGroupRouting
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryUpdateAccountAuthentication
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryUpdateAccountLogin
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.RemoveAccount
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.RenameAccount
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.SelectAccount

import org.koin.dsl.module

/**
 * The module block only records declarations; nothing is instantiated until the module is loaded
 * with startKoin or loadKoinModules and a bound type is requested.
 */
val mediaSubsystemLibModule = module {
    // The type argument registers this binding under the MediaSubsystemSource type. Without it, Koin would
    // bind only MediaSubsystemSourceImpl, and a get() asking for the interface would fail to
    // resolve. Being a single, one source instance and any state it holds is shared by every use
    // case below.
    single<MediaSubsystemSource>(definition = MediaSubsystemSourceImplFactory)

    // An inline single binds under the concrete class it constructs, so consumers ask for
    // QueryMediaSource itself; get() fills the one constructor argument by its declared type.
    single { QueryMediaSource(get()) }

    single { QueryMediaSourceState(get()) }

    single { QueryMediaSourcesState(get()) }

    single { QueryMediaSourcesWithState(get()) }

    single { QueryMediaSourceWithStateForId(get()) }

    single { MoveEndpointCommandToIndex(get()) }

    single { QueryEndpointCommands(get()) }

    single { SendCommandToEndpoint(get()) }

    single { QueryEndpointIdsForRoom(get()) }

    // A definition value passed by name gives the same lazy single as an inline lambda, but the
    // bound type and the lookups for its dependencies come from QueryMediaEndpointIdForRoomFactory
    // rather than from this line.
    single(definition = QueryMediaEndpointIdForRoomFactory)

    single { EndpointActivateAudio(get()) }

    single { EndpointMoveToIndex(get()) }

    single { PowerOffDisplay(get()) }

    single { PowerOffEndpoints(get()) }

    single { PowerOnEndpoints(get()) }

    single { PowerToggleEndpoint(get()) }

    single { QueryMediaEndpoint(get()) }

    // As with the binding above, this use case's dependencies are resolved inside its definition
    // value.
    single(definition = QueryMediaEndpointWithStateFactory)

    single { QueryMediaEndpointState(get()) }

    single { QueryMediaEndpointsState(get()) }

    single { QueryIsVideoEndPointAvailable(get()) }

    single(definition = QueryVideoEndpointIdsForRoomFactory)

    single(definition = QueryShouldShowVolumeBarFactory)

    // Because this is a single, any setting the instance holds lasts as long as the Koin
    // application, and every consumer shares it.
    single { SetStateChangedEventsMinimumTime(get()) }

    // The v5 use cases follow the same pattern and sit in the same module, so loading it exposes
    // both groups together.
    single { QueryBeginAccountAuthentication(get()) }

    single { QueryBeginAccountLogin(get()) }

    single { RemoveAccount(get()) }

    single { RenameAccount(get()) }

    single { SelectAccount(get()) }

    single { QueryUpdateAccountAuthentication(get()) }

    single { QueryUpdateAccountLogin(get()) }

    single { QueryBeginAccountCreation(get()) }

    single { QueryMediaServiceProvider(get()) }

    single { QueryMediaServiceProviderAccountWithState(get()) }

    single { QueryMediaServiceProviderState(get()) }

    // This binding is the only one named as a definition rather than a factory, but it is
    // registered in the same way.
    single(definition = QueryMediaServiceProviderWithStateDefinition)

    single { QueryMediaServiceProviderIdWithState(get()) }

    single { QueryNAXAccountDisplayName(get()) }

    // After stopKoin the singles are discarded, and the next request after a restart builds fresh
    // instances.
    single { QuerySupportsVideoGroupRouting(get()) }
}
