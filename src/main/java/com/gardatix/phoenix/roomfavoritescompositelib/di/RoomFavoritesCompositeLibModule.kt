/*
 * Registers the room-favorites use cases and the two robots as Koin singletons, each built on
 * first request with its constructor arguments resolved by type from the Koin graph. Three
 * bindings are for use cases from the room library package. Modules supplying those arguments must
 * also be loaded, or resolution fails when an instance is first requested.
 */
package com.gardatix.phoenix.roomfavoritescompositelib.di

import com.gardatix.phoenix.roomfavoritescompositelib.robot.RoomFavoritesRobot
import com.gardatix.phoenix.roomfavoritescompositelib.robot.SelectedGroupRobot
import com.gardatix.phoenix.roomfavoritescompositelib.usecase.QueryEveryRoomGroupWithRooms
import com.gardatix.phoenix.roomfavoritescompositelib.usecase.QueryFavoriteRoomGroupWithRooms
import com.gardatix.phoenix.roomfavoritescompositelib.usecase.QueryFavoritesForRoomGroup
import com.gardatix.phoenix.roomfavoritescompositelib.usecase.QueryOtherRoomGroupWithFavorites
import com.gardatix.phoenix.roomfavoritescompositelib.usecase.QuerySelectedRoomGroupRoomsWithFavorites
import com.gardatix.phoenix.roomlib.usecase.QueryAllRoomGroups
import com.gardatix.phoenix.roomlib.usecase.QueryFavoriteRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QuerySelectedGroup
import org.koin.core.qualifier.named
import org.koin.dsl.module

val roomFavoritesCompositeLibModule = module {
    // Each get() resolves by parameter type, so declaration order inside this module does not
    // matter.
    single { QueryEveryRoomGroupWithRooms(get(), get(), get()) }
    single { QueryFavoriteRoomGroupWithRooms(get(), get(), get(), get()) }
    single { QueryFavoriteRoomIdsForHome(get()) }
    single { QueryFavoritesForRoomGroup(get(), get(), get(), get(), get()) }
    single { QuerySelectedRoomGroupRoomsWithFavorites(get(), get(), get(), get(), get()) }
    single { QueryAllRoomGroups(get(), get(), get(), get()) }
    single { QuerySelectedGroup(get(), get(), get()) }
    single { QueryOtherRoomGroupWithFavorites(get(), get()) }

    // The qualifier picks only the scheduler bound under that exact name; an unnamed scheduler
    // binding does not satisfy it.
    single { SelectedGroupRobot(get(), get(), get(), get(), get(named("BACKGROUND_SCHEDULER"))) }
    single { RoomFavoritesRobot(get(), get(), get(), get(named("BACKGROUND_SCHEDULER"))) }
}
