/*
 * Declares the Koin module that wires this library's room storage and logic into the app. Room's
 * database supplies the DAO, which the source and repository layers build on, and each use case
 * receives what it needs from them. Every binding is a single, so all consumers share one instance
 * of each, created when it is first requested.
 */
package com.gardatix.phoenix.roomlib.di

import android.app.Application
import androidx.room.Room
import com.gardatix.phoenix.roomlib.data.RoomsDao
import com.gardatix.phoenix.roomlib.data.RoomsDatabase
import com.gardatix.phoenix.roomlib.repo.RoomRepository
import com.gardatix.phoenix.roomlib.repo.RoomRepositoryImpl
import com.gardatix.phoenix.roomlib.source.RoomSource
import com.gardatix.phoenix.roomlib.source.RoomSourceImpl
import com.gardatix.phoenix.roomlib.source.SelectedRoomGroupSource
import com.gardatix.phoenix.roomlib.source.SelectedRoomGroupSourceImpl
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomlib.translations.RoomsTranslationsImpl
import com.gardatix.phoenix.roomlib.usecase.FavoriteRoom
import com.gardatix.phoenix.roomlib.usecase.HideRoom
import com.gardatix.phoenix.roomlib.usecase.QueryAllRoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryFavoriteRoomIds
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIds
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryOtherRoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryPyngRoomGroups
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.roomlib.usecase.QueryRoomGroupWithRoomsById
import com.gardatix.phoenix.roomlib.usecase.QueryRoomGroupsWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.roomlib.usecase.RenameRoom
import com.gardatix.phoenix.roomlib.usecase.SelectRoomGroup
import com.gardatix.phoenix.roomlib.usecase.SetRoomDoNotDisturb
import com.gardatix.phoenix.roomlib.usecase.ShouldShowRoom
import com.gardatix.phoenix.roomlib.usecase.UnfavoriteRoom
import com.gardatix.phoenix.roomlib.usecase.UnhideRoom
import org.koin.core.qualifier.named
import org.koin.dsl.module

val roomLibModule = module {
    single<RoomsDatabase> {
        // Needs an Application already registered in Koin. Room registers the 1-to-2 migration so
        // an existing version-1 database file can be upgraded in place.
        Room.databaseBuilder(get<Application>(), RoomsDatabase::class.java, "Room")
            .addMigrations(RoomsDatabase.MIGRATION_1_2)
            .build()
    }

    // The DAO comes from the single database instance, so every DAO user works against the same
    // database.
    single<RoomsDao> { get<RoomsDatabase>().roomsDao() }

    // The two named qualifiers must match, character for character, definitions registered in
    // another module, or resolution fails at runtime when RoomSource is first requested.
    single<RoomSource> { RoomSourceImpl(get(), get(), get(named("Pyng event dispatcher")),
        get(named("Pyng ready publisher")) ) }

    single<RoomRepository> {
        RoomRepositoryImpl(
            get(),
            get()
        )
    }

    // Has no dependencies. Being a single, SelectRoomGroup and every other injector receive the
    // same instance.
    single<SelectedRoomGroupSource> { SelectedRoomGroupSourceImpl() }

    single { FavoriteRoom(get<RoomRepository>()) }

    single { QueryFavoriteRoomIds(get<RoomRepository>()) }

    // QueryRooms is declared below, which works because Koin resolves definitions when they are
    // requested, not in file order.
    single { QueryRoom(get<QueryRooms>()) }

    single { QueryPyngRoomGroups(get<RoomRepository>()) }

    single { QueryRooms(get<RoomRepository>()) }

    single { SelectRoomGroup(get<SelectedRoomGroupSource>()) }

    single { UnfavoriteRoom(get<RoomRepository>()) }

    // An untyped get() is resolved from the constructor's parameter types, so every parameter type
    // needs a binding somewhere in Koin.
    single { QueryAllRoomGroupWithRooms(get(), get()) }

    single { QueryRoomGroupsWithRooms(get(), get()) }

    single { QueryOtherRoomGroupWithRooms(get(), get(), get()) }

    single { QueryRoomGroupWithRoomsById(get())}

    single { ShouldShowRoom(get(), get()) }

    single { RenameRoom(get()) }

    single { HideRoom(get()) }

    single { UnhideRoom(get()) }

    single { QueryHiddenRoomIds(get()) }

    single { QueryHiddenRoomIdsForHome(get()) }

    single { SetRoomDoNotDisturb(get()) }

    // Bound to the interface, so consumers must request RoomsTranslations and not the
    // implementation class.
    single<RoomsTranslations> { RoomsTranslationsImpl(get()) }
}
