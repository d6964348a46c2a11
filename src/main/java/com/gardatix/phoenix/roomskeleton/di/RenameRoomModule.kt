/*
 * Koin module that supplies the rename-room presenter inside a named scope, built from a passed
 * room id and three injected dependencies, then wired with schedulers and a router dispatcher.
 */
package com.gardatix.phoenix.roomskeleton.di

import com.gardatix.phoenix.roomskeleton.ui.RenameRoomContract
import com.gardatix.phoenix.roomskeleton.ui.RenameRoomPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val RENAME_ROOM_VIEW_SCOPE = "Rename room view scope"

val renameRoomModule = module {

    scope(named(RENAME_ROOM_VIEW_SCOPE))  {
        // Scoped, so each scope instance reuses one presenter, and whoever resolves it must supply
        // the roomId parameter.
        scoped<RenameRoomContract.Presenter>  { (roomId: Int) ->
            RenameRoomPresenter(roomId,
                get(),
                get(),
                get())
                .apply {
                    setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                    setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                    setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                    // start() is called last, once both schedulers and the dispatcher are set.
                    start()
                }
        }
    }
}
