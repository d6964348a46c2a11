/*
 * Registers the room-status use cases as Koin singletons and wires each one to the queries it
 * reads from. The per-subsystem status queries (lights, shades, climate, audio, video, locks,
 * garage, gate, pool and spa, custom devices) feed QueryAggregatingRoomStatus, which
 * QueryAllRoomStatus pairs with QueryRooms, and QueryRoomStatus in turn wraps QueryAllRoomStatus.
 * A parallel error path has QueryAllRoomErrorStatus combine QueryRooms with QueryRoomErrorStatus.
 * Koin resolves each get lazily on first use, so the order of the single blocks does not matter,
 * but every type requested from another library must be registered in the same Koin application.
 */
package com.gardatix.phoenix.roomscompositelib.di

import com.gardatix.phoenix.doorslib.usecase.QueryCombinedDoorStatus
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorsWithState
import com.gardatix.phoenix.doorslib.usecase.QueryGarageStatus
import com.gardatix.phoenix.doorslib.usecase.QueryGateStatus
import com.gardatix.phoenix.doorslib.usecase.QueryLocksStatus
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.roomscompositelib.usecase.QueryAggregatingRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryAllRoomErrorStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryAllRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryAudioRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryClimateRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryCustomDevicesRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryGarageRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryGateRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryLightsRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryLockRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryPoolAndSpaStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomErrorStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryShadesRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QuerySupportsRoomDoNotDisturb
import com.gardatix.phoenix.roomscompositelib.usecase.QueryVideoRoomStatus
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.usecase.QueryRoomThermostatsWithState
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForRoom
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.lightslib.translations.CommonLightTranslations
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomId
import com.gardatix.phoenix.poolslib.translations.PoolsLibResources
import com.gardatix.phoenix.poolslib.usecase.QueryPoolsWithState
import com.gardatix.phoenix.poolslib.usecase.QueryPoolsWithStateForTypeAndRoom
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.sceneslib.usecase.QueryAllRoomSubsystemScenes
import com.gardatix.phoenix.shadeslib.translations.CommonShadesTranslations
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesWithState

import org.koin.dsl.module

/**
 * Each single holds one shared instance per Koin container, built the first time it is requested.
 * A get for a type with no registered definition fails at that moment, not when the module loads.
 */
val roomsCompositeLibModule = module {
    // The arguments are positional, so the order of these twelve gets must match the constructor's
    // parameter order. Reordering two gets of different types breaks compilation, but swapping two
    // of the same type would not.
    single {
        QueryAggregatingRoomStatus(
            get<QueryLightsRoomStatus>(),
            get<QueryShadesRoomStatus>(),
            get<QueryClimateRoomStatus>(),
            get<QueryAudioRoomStatus>(),
            get<QueryVideoRoomStatus>(),
            get<QueryLockRoomStatus>(),
            get<QueryGarageRoomStatus>(),
            get<QueryGateRoomStatus>(),
            get<QueryCombinedDoorStatus>(),
            get<QueryPoolAndSpaStatus>(),
            get<QueryCustomDevicesRoomStatus>(),
            get<QueryIsSubsystemHidden>()
        )
    }

    // This is a thin entry point that reuses the all-rooms status singleton instead of building
    // its own aggregation, so single-room and all-rooms results come from one shared
    // QueryAllRoomStatus.
    single {
        QueryRoomStatus(get<QueryAllRoomStatus>())
    }

    // Combines the room list with the aggregating status. Any change to the subsystem set belongs
    // in the aggregating definition above, not here.
    single {
        QueryAllRoomStatus(
            get<QueryRooms>(),
            get<QueryAggregatingRoomStatus>()
        )
    }

    // Error status reads raw device-state queries directly rather than the per-subsystem status
    // use cases. Changes to those status classes therefore do not reach the error path.
    single {
        QueryRoomErrorStatus(
            get<QueryRoomLightLoadsWithState>(),
            get<QueryRoomShadesWithState>(),
            get<QueryRoomThermostatsWithState>(),
            get<QueryRoomVideoActiveSource>(),
            get<QueryRoomAudioActiveSource>(),
            get<QueryDoorsWithState>(),
            get<QueryPoolsWithState>(),
            get<QueryMediaRoomId>(),
            get<QueryActiveHome>(),
            get<QueryIsSubsystemHidden>()
        )
    }

    // Pairs the room list with the per-room error query, mirroring how QueryAllRoomStatus pairs
    // rooms with the aggregating status.
    single {
        QueryAllRoomErrorStatus(
            get<QueryRooms>(),
            get<QueryRoomErrorStatus>()
        )
    }

    // Lights and shades both take the room-scoped scene query plus their library's translations,
    // so these two definitions change together when scene handling changes.
    single {
        QueryLightsRoomStatus(
            get<QueryRoomLightLoadsWithState>(),
            get<QueryAllRoomSubsystemScenes>(),
            get<CommonLightTranslations>()
        )
    }

    single {
        QueryShadesRoomStatus(
            get<QueryRoomShadesWithState>(),
            get<QueryAllRoomSubsystemScenes>(),
            get<CommonShadesTranslations>()
        )
    }

    single {
        QueryClimateRoomStatus(
            get<QueryRoomThermostatsWithState>(),
            get<ClimateTranslations>()
        )
    }

    // Audio and video both receive QueryIsSubsystemHidden, as do the aggregating and error
    // queries. A single shared instance therefore serves four consumers.
    single {
        QueryAudioRoomStatus(
            get<QueryPreferredAudioActiveSource>(),
            get<QueryHasPreferredAudioSources>(),
            get<QueryRoomAudioActiveSource>(),
            get<QueryMediaGroupForRoom>(),
            get<QueryMediaRoomId>(),
            get<MediaCompositeResources>(),
            get<QueryIsSubsystemHidden>()
        )
    }

    single {
        QueryVideoRoomStatus(
            get<QueryRoomVideoActiveSource>(),
            get<QueryHasVideoSources>(),
            get<QueryMediaRoomId>(),
            get<MediaCompositeResources>(),
            get<QueryIsSubsystemHidden>()
        )
    }

    // Lock, garage and gate status each pair the shared QueryDoorTypeWithState singleton with
    // their own door-specific status query.
    single {
        QueryLockRoomStatus(
            get<QueryDoorTypeWithState>(),
            get<QueryLocksStatus>()
        )
    }

    single {
        QueryGarageRoomStatus(
            get<QueryDoorTypeWithState>(),
            get<QueryGarageStatus>()
        )
    }

    single {
        QueryGateRoomStatus(
            get<QueryDoorTypeWithState>(),
            get<QueryGateStatus>()
        )
    }

    // Pool and spa status uses the type-and-room filtered pool query, while QueryRoomErrorStatus
    // uses the unfiltered QueryPoolsWithState.
    single {
        QueryPoolAndSpaStatus(
            get<QueryPoolsWithStateForTypeAndRoom>(),
            get<PoolsLibResources>()
        )
    }

    // Custom devices are looked up in two steps, first the IDs for a room and then each device by
    // its ID.
    single {
        QueryCustomDevicesRoomStatus(
            get<QueryCustomDeviceIdsForRoom>(),
            get<QueryCustomDeviceById>()
        )
    }

    // Depends only on the API-version check, so support for room do-not-disturb is decided by
    // QueryIsApiSupported rather than by any room or device state.
    single {
        QuerySupportsRoomDoNotDisturb(
            get<QueryIsApiSupported>()
        )
    }
}
