/*
 * Keeps the cloud session fresh while a non-blank access token and an active home are known.
 * onBootUp combines the token and home streams, and each new pair calls fetchPeriodicInfo. That
 * method swaps in a 15-minute interval whose ticks rebuild two checks: one that refreshes an
 * expired token, and one that fetches member info. All subscriptions sit in the shared
 * compositeDisposable. A shared lock on this serialises the swap against the tick body, so neither
 * sees half-replaced handles.
 */
package com.gardatix.phoenix.cloudusermanagementlib.robot

import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryIfAccessTokenExpired
import com.gardatix.phoenix.cloudauthmanagementlib.usecase.RefreshAccessToken
import com.gardatix.phoenix.cloudrelaylib.model.CloudMsalResultCode
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfo
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import timber.log.Timber

class CloudAccessTokenRefreshRobot(
        private val queryAccessToken: QueryAccessToken,
        private val queryCloudConfigured: QueryAccountConfiguredState,
        private val queryIfAccessTokenExpired: QueryIfAccessTokenExpired,
        private val queryMemberInfo: QueryMemberInfo,
        private val queryActiveHome: QueryActiveHome,
        private val refreshToken: RefreshAccessToken,
        private val backgroundScheduler: Scheduler,
        private val mobileRoutingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>
) : BaseRobot() {

    /**
     * Starts as an already-disposed handle, so the first removal in fetchPeriodicInfo is a no-op
     * and never needs a null check.
     */
    private var accessTokeRenewalDisposable: Disposable = Disposables.disposed()
    /**
     * Holds the member-info fetch started by the latest interval tick, following the same
     * already-disposed starting rule as the other handles.
     */
    private var memberInfoRenewalDisposable: Disposable = Disposables.disposed()
    /**
     * Same rule as above, for the periodic interval started per token/home pair.
     */
    private var periodicInfoDisposable: Disposable = Disposables.disposed()

    override fun onBootUp() {
        // combineLatest waits until both a token and a home have emitted, then calls
        // fetchPeriodicInfo again whenever either one changes.
        compositeDisposable.add(
                Flowable.combineLatest(
                        queryAccessToken(),
                        queryActiveHome(),
                        BiFunction<String, Home, Unit>(::fetchPeriodicInfo))
                        .distinctUntilChanged()
                        .shareReplayLatest()
                        .subscribe({

                        }, {
                            Timber.e("Error while calling queryCloudConfigured and queryActiveHome")
                        })
        )
    }

    @Synchronized
    private fun fetchPeriodicInfo(token: String, home: Home) {
        Timber.i("isAccessTokenEmpty: ${token.isBlank()}, homeId: ${home.id}")
        // CompositeDisposable.remove disposes a handle it contains, so the previous interval and
        // both of its child subscriptions stop before any new ones start.
        compositeDisposable.remove(periodicInfoDisposable)
        compositeDisposable.remove(accessTokeRenewalDisposable)
        compositeDisposable.remove(memberInfoRenewalDisposable)
        // A blank token leaves all periodic work stopped until a later non-blank token arrives.
        if (token.isBlank()) {
            return
        }
        Timber.d("We have the conditions met for fetching member info periodically")
        // With no scheduler argument, interval ticks on RxJava's computation scheduler. The ticks
        // come at 0, 15, 30 minutes and so on, so the first check runs at once.
        periodicInfoDisposable =
                Flowable.interval(0L, 15L, TimeUnit.MINUTES)
                        .doOnNext { synchronized(this) {
                            //#1 Renewing access token if they are expired
                            compositeDisposable.remove(accessTokeRenewalDisposable)
                            // Locks the same monitor as the @Synchronized fetchPeriodicInfo, so a
                            // tick cannot interleave with a handle swap.
                            Timber.d("CloudRelay : Before combine latest")
                            // Each new pair of flags calls toRenewAccessToken. For example,
                            // configured=true with expired=false does nothing, while true and true
                            // starts a refresh.
                            accessTokeRenewalDisposable = Flowable.combineLatest(
                                    queryCloudConfigured(),
                                    queryIfAccessTokenExpired(),
                                    BiFunction<Boolean, Boolean, Unit>(::toRenewAccessToken))
                                    .doOnComplete { accessTokeRenewalDisposable.dispose() }
                                    .subscribe({}, {
                                        Timber.e("Error while checking access token validity")
                                    })
                            //#2 Fetching cloud member info when both home and token is available
                            compositeDisposable.remove(memberInfoRenewalDisposable)
                            // Empty tokens are filtered out, so queryMemberInfo is only subscribed
                            // once a token exists. Its emitted values are ignored.
                            memberInfoRenewalDisposable = queryAccessToken().subscribeOn(backgroundScheduler)
                                    .filter { it.isNotEmpty() }
                                    .flatMap { queryMemberInfo() }
                                    .doOnComplete { memberInfoRenewalDisposable.dispose() }
                                    .subscribe({}, {
                                        Timber.e("Error while retrieving cloud member info")
                                    })
                            // Both handles are added only after subscribing, so the next tick or
                            // the next fetchPeriodicInfo call can dispose them.
                            compositeDisposable.add(accessTokeRenewalDisposable)
                            compositeDisposable.add(memberInfoRenewalDisposable)
                        } }
                        .subscribeOn(backgroundScheduler)
                        .subscribe({

                        }, {
                            // An error terminates the interval, and no further ticks occur until
                            // fetchPeriodicInfo runs again.
                            Timber.e(it, "Error: Failed to refresh member info.")
                        })
        // Tracking the interval in the composite lets the next call and onDestroy stop it.
        compositeDisposable.add(periodicInfoDisposable)
    }

    /**
     * Refreshes only when both flags are true, and each refresh subscription is added to the
     * shared composite.
     */
    private fun toRenewAccessToken(isCloudConfigured: Boolean, isAccessTokenExpired: Boolean) {
        Timber.d("CloudRelay::Renewing access token $isCloudConfigured $isAccessTokenExpired")
        if (isCloudConfigured && isAccessTokenExpired) {
            compositeDisposable.add(
                    refreshToken()
                            .map { cloudMsalResultCode ->
                                if (cloudMsalResultCode == CloudMsalResultCode.UNABLE_TO_RETRIEVE_SILENTLY) {
                                    // Routes to cloud sign-out when the token cannot be refreshed
                                    // silently. Any other result code needs no action here.
                                    mobileRoutingActionsDispatcher.dispatch(MobileRouter::signOutCloudUser)
                                }
                            }.subscribe({}, {
                                Timber.e("Error while checking access token validity")
                            }))
        }
    }

    override fun onDestroy() {
        // clear, unlike dispose, disposes every tracked subscription but leaves the composite
        // usable for later additions.
        compositeDisposable.clear()
    }
}
