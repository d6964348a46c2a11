/*
 * Watches the active home and, whenever a Pyng authentication-failure event arrives, disconnects
 * from Pyng and then passes that home to the routing action. The subscription starts in onBootUp
 * and is held in the base robot's composite disposable.
 */
package com.gardatix.phoenix.claimhomeskeleton.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.crestronwrapper.usecase.QueryPyngAuthenticationFailedEvents
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome

import io.reactivex.Flowable
import io.reactivex.Scheduler

import timber.log.Timber

class PyngAuthenticationRobot(
    private val queryPyngAuthenticationFailedEvents: QueryPyngAuthenticationFailedEvents,
    private val safeDisconnectFromPyng: SafeDisconnectFromPyng,
    private val queryActiveHome: QueryActiveHome,
    private val backgroundScheduler: Scheduler,
    private val authenticationRobotRoutingAction: PyngAuthenticationRobotRoutingAction
) : BaseRobot() {

    override fun onBootUp() {
        // distinctUntilChanged ignores repeats of an equal home; the outer switchMap drops the
        // previous home's failure stream once a different home is emitted.
        compositeDisposable.add(
            queryActiveHome()
                .distinctUntilChanged()
                .switchMap { home ->
                    queryPyngAuthenticationFailedEvents()
                        .switchMap {
                            // The inner switchMap cancels a disconnect still running when another
                            // failure arrives; the home is emitted only after disconnect
                            // completes.
                            safeDisconnectFromPyng()
                                .andThen(Flowable.just(home))
                        }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    {
                        authenticationRobotRoutingAction(it)
                    },
                    {
                        // An error ends the whole chain, so no later failures are handled.
                        Timber.e(it)
                    }
                )
        )
    }
}
