/*
 * Extends the base connection robot with app lifecycle handling. On boot it starts the base
 * active-home connection first. It then adds three streams to the shared compositeDisposable: a
 * one-shot reconnect on foreground, a reconnect on each HOME_WIFI reachability report, and a cloud
 * relay disconnect whenever the access token turns blank. On destroy it only starts the background
 * disconnect and does not observe that call's lifetime. All work is subscribed on the injected
 * scheduler, which the base class also receives.
 */
package com.gardatix.phoenix.connectionhandling.robot

import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.crestronwrapper.usecase.ConnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.DisconnectCloudRelay
import com.gardatix.phoenix.crestronwrapper.usecase.ReconnectOnAppforeground
import com.gardatix.phoenix.crestronwrapper.usecase.ReconnectToPyng
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectOnAppBackground
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomePrimaryImageKey
import com.gardatix.phoenix.homelibskeleton.usecase.UpdateHomeUUID
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState
import com.gardatix.phoenix.networklibskeleton.usecase.QueryReachabilityState

import io.reactivex.Completable
import io.reactivex.Scheduler

import timber.log.Timber

/**
 * The first six parameters only feed the base constructor; the rest, scheduler included, are kept
 * as fields for this class's own streams.
 */
class MobilePyngConnectionRobot(
    queryActiveHome: QueryActiveHome,
    connectToPyng: ConnectToPyng,
    safeDisconnectFromPyng: SafeDisconnectFromPyng,
    queryHouseInformation: QueryHouseInformation,
    updateHomeUUID: UpdateHomeUUID,
    updateHomePrimaryImageKey: UpdateHomePrimaryImageKey,

    private val scheduler: Scheduler,
    private val safeDisconnectOnAppBackground: SafeDisconnectOnAppBackground,
    private val queryReachabilityState: QueryReachabilityState,
    private val reconnectToPyng: ReconnectToPyng,
    private val queryAccessToken: QueryAccessToken,
    private val disconnectCloudRelay: DisconnectCloudRelay,
    private val reconnectOnAppforeground: ReconnectOnAppforeground
    ) : PyngConnectionRobot(
    queryActiveHome,
    connectToPyng,
    safeDisconnectFromPyng,
    queryHouseInformation,
    updateHomeUUID,
    updateHomePrimaryImageKey,
    scheduler) {

    override fun onBootUp() {
        super.onBootUp()
        // Booted when the app comes to the foreground: the connection takes up where it left off.
        compositeDisposable.add(reconnectOnAppforeground.invoke()
            .subscribeOn(scheduler)
            .subscribe({ }, { throwable -> Timber.e(throwable, "Error while reconnecting on app foreground") }))
        // Every HOME_WIFI emission starts a reconnect, including repeats, because nothing filters
        // duplicates. flatMapCompletable runs such reconnects side by side rather than queuing
        // them. Any error from the stream or from a reconnect is logged and ends this
        // subscription, so later reachability changes are no longer acted on.
        compositeDisposable.add(queryReachabilityState.invoke()
            .flatMapCompletable {
                if (it == ReachabilityState.HOME_WIFI) {
                    Timber.d("Connection state changed to HOME_WIFE, reconnecting...")
                    reconnectToPyng.invoke()
                } else {
                    Completable.complete()
                }
            }
            .subscribeOn(scheduler)
            .subscribe({ }, { throwable -> Timber.e(throwable, "Error while getting reachability state") }))

        // isBlank is true for an empty or whitespace-only token, and either case disconnects the
        // cloud relay. A non-blank token completes at once and leaves the relay alone. As above,
        // one error ends the subscription.
        compositeDisposable.add(queryAccessToken.invoke()
            .flatMapCompletable {
                if (it.isBlank()) {
                    Timber.d("Access token cleared, calling disconnectCloudRelay()")
                    disconnectCloudRelay.invoke()
                } else {
                    Completable.complete()
                }
            }
            .subscribeOn(scheduler)
            .subscribe({ }, { throwable -> Timber.e(throwable, "Error while querying access token") }))
    }

    /**
     * Called when the app goes to the background: the connection is told so. Not kept in
     * compositeDisposable, which is cleared right after this.
     */
    override fun onDestroy() {
        safeDisconnectOnAppBackground.invoke()
            .subscribeOn(scheduler)
            .subscribe({ }, { throwable -> Timber.e(throwable, "Error while disconnecting on app background") })
    }
}
