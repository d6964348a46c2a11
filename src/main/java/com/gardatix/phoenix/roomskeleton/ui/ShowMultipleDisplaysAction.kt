/*
 * Routing action that takes the presenter's first media room id and then navigates to the
 * multiple-displays screen with it.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.functions.Consumer

internal class ShowMultipleDisplaysAction(
    val presenter: RoomPresenter
) : (MainRouter) -> Unit {
    override fun invoke(mainRouter: MainRouter) {
        presenter.mediaRoomId
            .firstOrError()
            .map(MultipleDisplaysNavigation(this, mainRouter))
            .subscribe(
                NoOpUnitConsumer,
                Consumer(PresenterErrorLogger(presenter))
            )
    }
}
