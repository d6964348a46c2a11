/*
 * Launches the Sonos app with a URI by dispatching a routing action to the mobile router, deferred
 * inside a Completable.
 */
package com.gardatix.phoenix.mobilemediaplayeradapterlib.usecase

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosAppWithUri
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher

import io.reactivex.Completable

class LaunchSonosAppWithUriImpl(private val routingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>) : LaunchSonosAppWithUri {
    /**
     * Nothing is dispatched until subscription; each subscription dispatches again, and a thrown
     * exception surfaces as onError.
     */
    override fun invoke(param: String): Completable =
        Completable.fromAction {
            routingActionsDispatcher.dispatch { this.launchSonosApp(param) }
        }
}
