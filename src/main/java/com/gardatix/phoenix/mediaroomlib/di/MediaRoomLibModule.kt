/*
 * Registers the media-room library's objects with Koin so the app can inject them. Two data layers
 * are bound to their interfaces: MediaRoomSource and MediaRoomCommandSource. Most command use
 * cases take a `source`. The query use cases build on one shared QueryMediaRooms.
 * RouteRoomDefaultSource alone takes the command source.
 */
package com.gardatix.phoenix.mediaroomlib.di

import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSourceImpl
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomSource
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomSourceImpl
import com.gardatix.phoenix.mediaroomlib.usecase.AdjustRoomVolume
import com.gardatix.phoenix.mediaroomlib.usecase.CancelRoomSleepTimer
import com.gardatix.phoenix.mediaroomlib.usecase.MuteRoom
import com.gardatix.phoenix.mediaroomlib.usecase.PowerOffAllRooms
import com.gardatix.phoenix.mediaroomlib.usecase.PowerOffRoom
import com.gardatix.phoenix.mediaroomlib.usecase.PowerOnRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomForArchitecturalRoomId
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomId
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomsWithActiveSources
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomDefaultSource
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource
import com.gardatix.phoenix.mediaroomlib.usecase.SetRoomSleepTimer
import com.gardatix.phoenix.mediaroomlib.usecase.SlideRoomVolume
import com.gardatix.phoenix.mediaroomlib.usecase.ToggleMuteRoom
import com.gardatix.phoenix.mediaroomlib.usecase.UnmuteRoom

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Every definition is a `single`, so each class gets one shared instance per Koin container, built
 * lazily on first request. Declaration order inside the block does not matter, because `get()`
 * resolves dependencies only when an instance is created.
 */
val mediaRoomLibModule = module {

    // source
    single<MediaRoomSource> {
        // The two string qualifiers must match, character for character, the names under which the
        // scheduler and publisher were declared. Otherwise resolution fails when this source is
        // first created.
        MediaRoomSourceImpl(
            manager = get(),
            dataSourceInvalidator = get(),
            deviceInfo = get(),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
            onPyngReadyPublisher = get(named("Pyng ready publisher"))
        )
    }
    // Bound separately from MediaRoomSource; of the use cases in this module, only
    // RouteRoomDefaultSource receives it.
    single<MediaRoomCommandSource> {
        MediaRoomCommandSourceImpl(
            manager = get(),
            deviceInfo = get()
        )
    }

    // usecase
    single {
        QueryMediaRooms(
            source = get()
        )
    }
    // These three depend on the single QueryMediaRooms instance, not on a source directly.
    single { QueryMediaRoom(queryMediaRooms = get()) }
    single { QueryMediaRoomId(queryMediaRooms = get()) }
    single { QueryMediaRoomForArchitecturalRoomId(queryMediaRooms = get()) }
    // Each `source = get()` is resolved by the declared type of that constructor parameter.
    single {
        MuteRoom(
            source = get()
        )
    }
    single {
        UnmuteRoom(
            source = get()
        )
    }
    single {
        ToggleMuteRoom(
            source = get()
        )
    }
    single {
        AdjustRoomVolume(
            source = get()
        )
    }
    single {
        SlideRoomVolume(
            source = get()
        )
    }
    single {
        SetRoomSleepTimer(
            source = get()
        )
    }
    single {
        RouteRoomSource(
            source = get()
        )
    }
    single {
        PowerOnRoom(
            source = get()
        )
    }
    single {
        PowerOffRoom(
            source = get()
        )
    }
    single {
        PowerOffAllRooms(
            source = get()
        )
    }
    single {
        QueryMediaRoomsWithActiveSources(
            queryMediaRooms = get()
        )
    }
    single {
        CancelRoomSleepTimer(
            source = get()
        )
    }

    single {
        RouteRoomDefaultSource(
            mediaRoomCommandSource = get()
        )
    }
}
