/*
 * Defers the dispatch of the touch panel router's blank-standby-screen action until the returned
 * Completable is subscribed.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.touchpanelphoenixrouting.routing.TouchPanelRouter
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.SetBlankScreenOnStandBy

import io.reactivex.Completable

/**
 * Covers the panel's screen with the blank standby screen.
 */
class SetBlankScreenOnStandByImpl(
    private val routingActionsDispatcher: RoutingActionsDispatcher<TouchPanelRouter>
) : SetBlankScreenOnStandBy {
    /**
     * fromAction runs the dispatch on each subscription, so nothing happens until then; an
     * exception thrown by dispatch reaches the subscriber as an error.
     */
    override operator fun invoke(): Completable =
        Completable.fromAction { routingActionsDispatcher.dispatch(TouchPanelRouter::showBlankScreenOnStandBy) }
}
