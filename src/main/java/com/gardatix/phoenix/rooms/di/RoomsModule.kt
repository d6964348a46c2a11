/*
 * Registers the Koin definitions for the rooms screen: a presenter held in its own named scope, an
 * adapter built fresh per request, and two app-wide favorite use cases. The presenter takes
 * nineteen constructor dependencies from the container, including both favorite use cases defined
 * below. It then receives its schedulers and a routing dispatcher before it is started.
 */
package com.gardatix.phoenix.rooms.di

import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableRoomZones
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsRoomLevelEnabled
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.roomfavoritescompositelib.usecase.QuerySelectedRoomGroupRoomsWithFavorites
import com.gardatix.phoenix.roomlib.usecase.FavoriteRoom
import com.gardatix.phoenix.roomlib.usecase.QueryAllRoomGroups
import com.gardatix.phoenix.roomlib.usecase.QueryFavoriteRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.roomlib.usecase.QuerySelectedGroup
import com.gardatix.phoenix.roomlib.usecase.SelectRoomGroup
import com.gardatix.phoenix.roomlib.usecase.SetRoomDoNotDisturb
import com.gardatix.phoenix.roomlib.usecase.UnfavoriteRoom
import com.gardatix.phoenix.rooms.ui.RoomsAdapter
import com.gardatix.phoenix.rooms.ui.RoomsContract
import com.gardatix.phoenix.rooms.ui.RoomsPresenter
import com.gardatix.phoenix.rooms.usecase.FavoriteRoomForActiveHome
import com.gardatix.phoenix.rooms.usecase.UnfavoriteRoomForActiveHome
import com.gardatix.phoenix.roomscompositelib.usecase.QueryAllRoomErrorStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryAllRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QuerySupportsRoomDoNotDisturb
import com.gardatix.phoenix.translations.CommonTranslations

import android.content.res.Resources
import android.view.LayoutInflater

import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader

import io.reactivex.Scheduler

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope qualifier for the presenter; a Koin scope must be created or looked up with exactly this
 * string to resolve it.
 */
const val ROOMS_VIEW_SCOPE = "Rooms view scope"

val roomsModule = module() {
    // Definitions in this block resolve only through a scope created with this qualifier, and each
    // such scope keeps its own instances.
    scope(named(ROOMS_VIEW_SCOPE)) {
        // Created lazily on the first request within a scope and reused for that scope's lifetime,
        // so all lookups in one scope share one presenter.
        scoped<RoomsContract.Presenter> {
            // Arguments are positional, so their order must match the constructor's parameter
            // list; each one is resolved by type.
            RoomsPresenter(
                get<QueryActiveHome>(),
                get<QuerySelectedGroup>(),
                get<QuerySelectedRoomGroupRoomsWithFavorites>(),
                get<QueryAllRoomStatus>(),
                get<FavoriteRoomForActiveHome>(),
                get<UnfavoriteRoomForActiveHome>(),
                get<SelectRoomGroup>(),
                get<QueryAllRoomErrorStatus>(),
                get<QueryAllRoomGroups>(),
                get<QueryFavoriteRoomIdsForHome>(),
                get<QueryActiveHomeChanged>(),
                get<SetRoomDoNotDisturb>(),
                get<CommonTranslations>(),
                get<CommonIcons>(),
                get<QueryHiddenRoomIdsForHome>(),
                get<QueryRooms>(),
                get<QueryInterruptableRoomZones>(),
                get<QuerySupportsRoomDoNotDisturb>(),
                get<QueryInterruptsRoomLevelEnabled>()
            ).apply {
                // These assignments run inside apply before start() is called, so the presenter
                // already holds both schedulers and the dispatcher when it starts. Each qualifier
                // string must match the registered name exactly.
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
                start()
            }
        }
    }

    // Builds a new adapter on every request. The caller supplies the inflater and DND flag as
    // parameters, destructured by position, so they must be passed in this order.
    factory { (inflater: LayoutInflater, isShowDND: Boolean) ->
        RoomsAdapter(
            inflater,
            get<ImageQueryLoader>(named("PYNG_IMAGE_LOADER")),
            isShowDND,
            get<Resources>()
        )
    }

    // One instance for the whole container, shared by every presenter scope that requests it.
    single {
        UnfavoriteRoomForActiveHome(
            get<QueryActiveHome>(),
            get<UnfavoriteRoom>()
        )
    }

    // Same single lifetime; this pairs the active-home query with FavoriteRoom, mirroring the
    // unfavorite definition above.
    single {
        FavoriteRoomForActiveHome(
            get<QueryActiveHome>(),
            get<FavoriteRoom>()
        )
    }
}
