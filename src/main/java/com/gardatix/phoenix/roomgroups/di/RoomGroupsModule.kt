/*
 * Registers Koin definitions for the room groups screen: a new adapter for each request, built
 * from a passed inflater, and one presenter per named view scope, wired with injected dependencies
 * and started as soon as it is created.
 */
package com.gardatix.phoenix.roomgroups.di

import android.view.LayoutInflater
import com.gardatix.phoenix.roomgroups.ui.RoomGroupContract
import com.gardatix.phoenix.roomgroups.ui.RoomGroupType
import com.gardatix.phoenix.roomgroups.ui.RoomGroupsAdapter
import com.gardatix.phoenix.roomgroups.ui.RoomGroupsPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val ROOM_GROUPS_VIEW_SCOPE = "Room groups view scope"

val roomGroupsModule = module {

    factory { (inflater: LayoutInflater) -> RoomGroupsAdapter(inflater) }

    scope(named(ROOM_GROUPS_VIEW_SCOPE)) {
        // the first parameter is the ordinal of the RoomGroupType
        scoped<RoomGroupContract.Presenter> { (type: Int) ->
            RoomGroupsPresenter(
                    RoomGroupType.values()[type],
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // Runs only after the schedulers and dispatcher are assigned above.
                start()
            }
        }
    }
}
