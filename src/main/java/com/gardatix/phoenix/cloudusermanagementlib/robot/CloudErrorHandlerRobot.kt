/*
 * Routes the app to a screen when the cloud reports an error that needs user action. On boot it
 * combines the access token with the active home, and each new pair re-registers an inner stream
 * that joins the latest cloud error code with network reachability. A sign-in code opens the cloud
 * sign-in page, while a time-out opens the cloud outage page only for the listed reachability
 * states. Every subscription lives in the base robot's compositeDisposable, and errorDisposable
 * tracks the inner one so it can be swapped.
 */
package com.gardatix.phoenix.cloudusermanagementlib.robot

import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudErrorForUserAction
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState
import com.gardatix.phoenix.networklibskeleton.usecase.QueryReachabilityState

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import timber.log.Timber

class CloudErrorHandlerRobot(
    private val queryAccessToken: QueryAccessToken,
    private val queryActiveHome: QueryActiveHome,
    private val queryCloudErrorForUserAction: QueryCloudErrorForUserAction,
    private val queryReachabilityState: QueryReachabilityState,
    private val backgroundScheduler: Scheduler,
    private val routingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>
) : BaseRobot() {

    /**
     * Starts already disposed so registerErrorHandler can call remove on it before any listener
     * exists.
     */
    private var errorDisposable = Disposables.disposed()

    override fun onBootUp() {
        // registerErrorHandler runs inside the combiner, once both sources have emitted and again
        // on each later emission of either; delay and distinctUntilChanged act only on the Unit
        // values after it, which the subscriber ignores.
        compositeDisposable.add(
            Flowable.combineLatest(
                queryAccessToken(),
                queryActiveHome(),
                BiFunction<String, Home, Unit> { accessToken, home ->
                    registerErrorHandler(accessToken, home)
                })

                .delay(ERROR_HANDLER_START_DELAY, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe({ /*no-op*/ }, {
                    Timber.e("Error while calling queryAccessToken and queryActiveHome")
                })
        )
    }

    private fun registerErrorHandler(accessToken: String, home: Home) {
        Timber.i("isAccessTokenEmpty: ${accessToken.isBlank()}, remoteId: ${home.cloudRemoteId}")
        // Disposes the listener from the previous token and home pair, if any, so only one is
        // active.
        compositeDisposable.remove(errorDisposable)
        //we have the conditions met for waiting for cloud errors which require user action
        Timber.d("We have the conditions met for waiting for cloud errors which require user action")
        errorDisposable = Flowable.combineLatest(
            queryCloudErrorForUserAction(),
            queryReachabilityState(),
            BiFunction<CloudCodesForUserAction, ReachabilityState, Unit> { cloudErrorNeedingUserAction, reachabilityState ->
                if (cloudErrorNeedingUserAction == CloudCodesForUserAction.SHOW_SIGN_IN_PAGE) {
                    Timber.d("showing cloudSignInPage")
                    routingActionsDispatcher.dispatch { showCloudSignInPage() }
                }
                if (cloudErrorNeedingUserAction == CloudCodesForUserAction.TIME_OUT) {

                    // Any state not listed here dispatches nothing for a time-out.
                    when (reachabilityState) {
                        ReachabilityState.HOME_WIFI,
                        ReachabilityState.HOME_ETHERNET,
                        ReachabilityState.REMOTE_CELLULAR,
                        ReachabilityState.REMOTE_ETHERNET,
                        ReachabilityState.REMOTE_WIFI -> {
                            routingActionsDispatcher.dispatch { showCloudRelayCloudOutage() }
                        }
                        else -> {

                        }
                    }
                }
            }).subscribeOn(backgroundScheduler)
            .subscribe(
                {

                }, {
                    Timber.e(it, "Error while invoking app via deep link")
                }
            )
        compositeDisposable.add(errorDisposable)
    }

    override fun onDestroy() {
        // clear disposes every subscription, the inner listener included, but leaves the container
        // usable.
        compositeDisposable.clear()
    }
}
