/*
 * Turns a media room id into a navigation call that opens the multiple-displays screen for that
 * media id and the presenter's room.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.functions.Function

internal class MultipleDisplaysNavigation(
    private val service: ShowMultipleDisplaysAction,
    private val mainRouter: MainRouter
) : Function<Int, Unit> {
    override fun apply(mediaRoomId: Int): Unit {
        // The room id is read from the presenter each time this runs, not when the object is
        // built.
        mainRouter.showMultipleDisplays(NavigationMediaId(mediaRoomId), service.presenter.roomId)
    }

}
