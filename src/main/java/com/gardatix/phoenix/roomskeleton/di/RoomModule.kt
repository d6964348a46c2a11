/*
 * Registers with Koin the room screen's presenter, its two list adapters and several room query
 * use cases. The presenter lives in a named scope and takes its room id from the first resolution
 * parameter. Every other dependency is resolved from the graph by type, or by a qualifier name
 * where one is given. Once built, the presenter receives its schedulers and routing dispatcher
 * through properties and is then started. The adapters are factories fed by positional parameters
 * from the caller, and the use cases are singletons shared across the app.
 */
package com.gardatix.phoenix.roomskeleton.di

import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightSubsystem
import com.gardatix.phoenix.roomskeleton.ui.RoomContract
import com.gardatix.phoenix.roomskeleton.ui.RoomPresenter
import com.gardatix.phoenix.roomskeleton.ui.RoomQuickActionsAdapter
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServicesAdapter
import com.gardatix.phoenix.roomskeleton.usecase.QueryActiveEndpoint
import com.gardatix.phoenix.roomskeleton.usecase.QueryIsEndPointActive
import com.gardatix.phoenix.roomskeleton.usecase.QueryLightsWithHiddenState
import com.gardatix.phoenix.roomskeleton.usecase.QueryShadesWithHiddenState
import com.gardatix.phoenix.roomskeleton.usecase.QuerySubsystemScenesWithHiddenState
import com.gardatix.phoenix.roomskeleton.usecase.ShouldShowMediaNavigationDotsOnTile
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier name for the scope below; a scope opened to obtain the presenter must use this exact
 * string, or the scoped definition will not be found.
 */
const val ROOM_VIEW_SCOPE = "Room view scope"

/**
 * Suppresses the LongMethod check for the module lambda, whose presenter argument list alone spans
 * dozens of lines.
 */
@Suppress("LongMethod")
val roomModule = module {
    scope(named(ROOM_VIEW_SCOPE)) {
        // Scoped means one presenter per scope instance. Koin caches it after the first get, so
        // the room id passed on that first call is the one kept until the scope is closed.
        scoped<RoomContract.Presenter> {
            // Only roomId comes from the caller's parameters; the remaining arguments are resolved
            // by type, except queryIsPyngReadyWithDelay, which needs the named qualifier to pick
            // its definition.
            RoomPresenter(
                roomId = it.get(0),
                queryPoolsWithStateForTile = get(),
                togglePoolHeaterPowerState = get(),
                queryRoom = get(),
                commonTranslations = get(),
                commonLightTranslations = get(),
                commonShadesTranslations = get(),
                climateTranslations = get(),
                climateResources = get(),
                doorsLibResources = get(),
                commonIcons = get(),
                queryLightsWithHiddenState = get(),
                queryShadesWithHiddenState = get(),
                queryDoorTypeWithState = get(),
                sendCommandToDoor = get(),
                queryVisibleRoomQuickActions = get(),
                shouldShowRoom = get(),
                mediaCompositeResources = get(),
                queryHasPreferredAudioSources = get(),
                queryPreferredAudioActiveSource = get(),
                queryHasVideoSources = get(),
                queryRoomVideoActiveSource = get(),
                queryRoomThermostatsWithState = get(),
                recallRoomSubsystemScene = get(),
                sceneInteractionPublisher = get(),
                queryMediaGroupForRoom = get(),
                queryRoomAudioActiveSource = get(),
                queryRoomStatus = get(),
                queryRoomErrorStatus = get(),
                executeQuickAction = get(),
                setThermostatSetpoint = get(),
                commonResources = get(),
                queryIsPyngReadyWithDelay = get(named("Pyng ready with delay")),
                queryNowPlayingImage = get(),
                queryIsConnectionLocal = get(),
                queryMediaRoomId = get(),
                poolsLibResources = get(),
                queryActiveHome = get(),
                roomMoreAction = get(),
                queryCustomDeviceIdsForRoom = get(),
                queryIsSubsystemHidden = get(),
                querySubsystemScenesWithHiddenState = get(),
                shouldShowMediaNavigationDotsOnTile = get(),
                queryIsEndPointActive = get(),
                queryEndpointActive = get(),
                queryActiveEndPointCount = get(),
                queryEndpointIdsIfMultipleDisplaySupported = get(),
                setRoomDoNotDisturb = get(),
                querySupportsRoomDoNotDisturb = get(),
                querySupportsVideoGroupRouting = get(),
                roomsTranslations = get(),
                queryRoomVideoSources = get(),
                routeSource = get(),
                queryPreferredAudioSources = get(),
                queryInterruptsRoomLevelEnabled = get(),
                queryInterruptableRoomZones = get()
            ).also { presenter ->
                presenter.mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                presenter.backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                presenter.routingActionsDispatcher = get(named("Main router dispatcher"))
                // Called only after the three properties above have been assigned, so start never
                // runs with them unset; moving it earlier would change that.
                presenter.start()
            }
        }
    }

    // A new adapter is built per request. Callers must pass three parameters in this order: layout
    // inflater, service item listener, thermostat click listener. A different order hands the
    // wrong object to each argument.
    factory {
        RoomServicesAdapter(
            layoutInflater = it.get(0),
            climateTranslations = get(),
            commonTranslations = get(),
            roomServiceItemListener = it.get(1),
            onThermostatClickListener = it.get(2),
            climateResources = get(),
            imageLoader = get(),
            imageQueryLoader = get(named("MEDIA_IMAGE_LOADER"))
        )
    }
    // Also created per request, from two positional parameters: the layout inflater first, then
    // the quick action click listener.
    factory {
        RoomQuickActionsAdapter(
            layoutInflater = it.get(0),
            onQuickActionClickListener = it.get(1),
            commonTranslations = get()
        )
    }

    // Defined here as a single so that QueryLightsWithHiddenState below can resolve it; Koin
    // resolves lazily, so the order of these definitions does not matter.
    single {
        QueryRoomLightSubsystem(
            queryRoomLightLoadStates = get()
        )
    }

    // Each of the three hidden-state queries pairs queryIsSubsystemHidden with the source query
    // for one kind of room content.
    single {
        QueryShadesWithHiddenState(
            queryIsSubsystemHidden = get(),
            queryRoomShadesSubsystem = get()
        )
    }

    single {
        QuerySubsystemScenesWithHiddenState(
            queryIsSubsystemHidden = get(),
            queryAllRoomSubsystemScenes = get()
        )
    }
    single {
        QueryLightsWithHiddenState(
            queryIsSubsystemHidden = get(),
            queryRoomLightSubsystem = get()
        )
    }
    // Shares its endpoint-id and endpoint-state queries with QueryActiveEndpoint below, which
    // additionally needs the active video source and media source queries.
    single {
        QueryIsEndPointActive(
            queryEndpointIdsForRoom = get(),
            queryMediaEndpointWithState = get()
        )
    }
    single {
        QueryActiveEndpoint(
            queryRoomVideoActiveSource = get(),
            queryEndpointIdsForRoom = get(),
            queryMediaEndpointWithState = get(),
            queryMediaSource = get()
        )
    }
    // Depends on the multiple-display endpoint query, which the presenter also receives directly,
    // and on the visible audio/video scenes query.
    single {
        ShouldShowMediaNavigationDotsOnTile(
            queryEndpointIdsIfMultipleDisplaySupported = get(),
            queryVisibleAudioVideoScenes = get()
        )
    }
}
