/*
 * Koin module wiring the multi-room screen: a shared initial-value query, one presenter per
 * multi-room scope, and a fresh adapter on each request.
 */
package com.gardatix.phoenix.multiroom.di

import android.view.LayoutInflater
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsForGroup
import com.gardatix.phoenix.multiroom.ui.MultiRoomAdapter
import com.gardatix.phoenix.multiroom.ui.MultiRoomContract
import com.gardatix.phoenix.multiroom.ui.MultiRoomPresenter
import com.gardatix.phoenix.multiroom.usecase.QueryManageGroupsInitialValue
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val MULTI_ROOM_SCOPE = "MULTI_ROOM_SCOPE"

val multiRoomModule = module {
    // A single instance shared across the app, built from the QueryMediaGroupForRoom already
    // registered elsewhere.
    single { QueryManageGroupsInitialValue(get<QueryMediaGroupForRoom>()) }

    scope(named(MULTI_ROOM_SCOPE)) {
        // The NavigationMediaId is a parameter supplied by whoever first resolves the presenter
        // inside the scope.
        scoped<MultiRoomContract.Presenter> { (mediaId: NavigationMediaId) ->
            MultiRoomPresenter(mediaId,
                get<QueryManageGroupsInitialValue>(),
                get<QueryMediaRoomsForGroup>()).also {
                it.mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                it.backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                it.routingActionsDispatcher = get(named("Main router dispatcher"))
                // The schedulers and the router dispatcher are assigned before start(), so start()
                // runs with them already set.
                it.start()
            }
        }
    }

    // Factory, so each request builds a new adapter using the caller's inflater.
    factory { (inflater: LayoutInflater) -> MultiRoomAdapter(inflater) }
}
