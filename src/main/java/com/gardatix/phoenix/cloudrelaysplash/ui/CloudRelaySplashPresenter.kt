/*
 * Decides where the app goes after the splash. It marks the splash as shown, waits three seconds,
 * then reads homes, agreement, cloud relay and deep-link state once, and dispatches a close of the
 * splash followed by one destination screen. When the agreement is accepted and a deep link was
 * invoked, it clears the deep-link flag and routes on login state and the active home's cloud
 * remote id instead. The timer chain is tracked through addDisposable, while the routing
 * subscriptions made inside it go into compositeDisposable, which onDestroy disposes.
 */
package com.gardatix.phoenix.cloudrelaysplash.ui

import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudRelayAccepted
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvokedRequest
import com.gardatix.phoenix.termsofuselib.usecase.SetSplashScreenInvoked
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Delay in milliseconds before the routing decision is made; 3000 ms gives three seconds of
 * splash.
 */
private const val SPLASH_VISIBLE_TIME_SPAN = 3000L

/**
 * Presenter responsible for displaying splash, which essentially works as a dummy view.
 */
class CloudRelaySplashPresenter(
        private val queryHomes: QueryHomes,
        private val queryIsAgreementAccepted: QueryIsAgreementAccepted,
        private val queryIsCloudRelayAccepted: QueryIsCloudRelayAccepted,
        private val setSplashScreenInvoked: SetSplashScreenInvoked,
        private val queryIsCloudDeepLinkInvoked: QueryIsCloudDeepLinkInvoked,
        private val queryAccountConfiguredState: QueryAccountConfiguredState,
        private val queryActiveHome : QueryActiveHome,
        private val setCloudDeepLinkInvoked: SetCloudDeepLinkInvoked,
        private val mobileRoutingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>
) : BasePresenter<CloudRelaySplashContract.View, CloudRelaySplashViewState, MobileRouter>(), CloudRelaySplashContract.Presenter {

    /**
     * Holds the subscriptions created after the timer fires, including the deep-link ones, kept
     * apart from those registered through addDisposable.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun initialViewState() = CloudRelaySplashViewState()

    override fun onStart() {
        Timber.d("CloudRelaySplashPresenter onStart()")
        // Records that the splash screen was shown before the delayed routing starts.
        runCommand(setSplashScreenInvoked.invoke(true))

        // Because of firstOrError, the nested routing runs on the first set of four values only,
        // so later changes to homes or flags do not route again.
        addDisposable(

            Completable.timer(SPLASH_VISIBLE_TIME_SPAN, TimeUnit.MILLISECONDS)
                .andThen(CompletableSource {
                    // The routing decision is subscribed on its own; this source never completes
                    compositeDisposable.add(Flowable.combineLatest(queryHomes.invoke(),
                        queryIsAgreementAccepted.invoke(),
                        queryIsCloudRelayAccepted.invoke(),
                        queryIsCloudDeepLinkInvoked.invoke(),
                        Function4 { homes: List<Home>,
                                    agreementAccepted: Boolean,
                                    cloudRelayAccepted: Boolean,
                                    isCloudDeepLinkInvoked: Boolean ->
                            when {
                                // Cases are checked in order. With the agreement accepted, a
                                // pending deep link wins over everything; otherwise an unaccepted
                                // relay beats homes, so an accepted agreement with the relay not
                                // accepted and two homes still goes to onboarding. Any case with
                                // the agreement not accepted falls to the agreement screen.
                                agreementAccepted && isCloudDeepLinkInvoked -> handleDeepLinking(cloudRelayAccepted)
                                agreementAccepted && !cloudRelayAccepted -> showCloudRelayOnBoardingAction()
                                agreementAccepted && homes.isNotEmpty() -> showHomeScreensAction()
                                agreementAccepted && homes.isEmpty() -> showLandingScreenAction()
                                else -> showAgreementScreenAction()
                            }
                        }
                    ).firstOrError().subscribe({}, { Timber.e(it, "Error while routing from splash") }))
                })
            .subscribeOn(backgroundScheduler)
            .doOnError { Timber.e(it, "Error while observing ActiveHome") }
            .subscribe()
        )
    }

    /**
     * Routed through the inherited dispatcher; the fragment calls this on a back press.
     */
    override fun closeApplication() {
        dispatchRoutingAction(MobileRouter::closeApplication)
    }

    /**
     * Each routing helper first closes the splash through the inherited dispatchRoutingAction,
     * then asks the mobile router dispatcher to show the target screen.
     */
    private fun showLandingScreenAction() {
        dispatchRoutingAction(MobileRouter::closeCloudRelaySplash)
        mobileRoutingActionsDispatcher.dispatch(MobileRouter::showLandingScreen)
    }

    private fun showHomeScreensAction() {
        dispatchRoutingAction(MobileRouter::closeCloudRelaySplash)
        mobileRoutingActionsDispatcher.dispatch(MobileRouter::showHomeScreens)
    }

    private fun showAgreementScreenAction() {
        dispatchRoutingAction(MobileRouter::closeCloudRelaySplash)
        mobileRoutingActionsDispatcher.dispatch(MobileRouter::showUserAgreement)
    }

    private fun showCloudRelayOnBoardingAction() {
        dispatchRoutingAction(MobileRouter::closeCloudRelaySplash)
        mobileRoutingActionsDispatcher.dispatch(MobileRouter::showSplashCloudRelayOnboarding)
    }

    /**
     * Clears the deep-link flag with an empty second argument, so a later splash does not take
     * this path again, then routes on login state and the active home.
     */
    private fun handleDeepLinking(isCloudRelayAccepted: Boolean) {
        setCloudDeepLinkInvoked.invoke(SetCloudDeepLinkInvokedRequest(false, "")).subscribe({}, {
            Timber.e("Error performing cloud deep link invoke") })

        compositeDisposable.add(Flowable.combineLatest(queryAccountConfiguredState.invoke(),
            queryActiveHome.invoke(),
            BiFunction { isUserLoggedOn: Boolean, home: Home ->
                when {
                    // An unaccepted relay goes to onboarding before login is considered. With the
                    // relay accepted, a logged-on user goes home if the active home has a cloud
                    // remote id and to the claim screen if it has none, and a user who is not
                    // logged on goes to onboarding.
                    !isCloudRelayAccepted -> showCloudRelayOnBoardingAction()
                    isUserLoggedOn && home.cloudRemoteId.isNotNull() -> showHomeScreensAction()
                    isUserLoggedOn && home.cloudRemoteId.isNull() -> showclaimMyHomeScreenAction()
                    else -> showCloudRelayOnBoardingAction()
                }
            }
        )
                .subscribe({},
                        { Timber.e(it, "Error while invoking app via deep link") })
        )
    }

    private fun showclaimMyHomeScreenAction() {
        dispatchRoutingAction(MobileRouter::closeCloudRelaySplash)
        mobileRoutingActionsDispatcher.dispatch(MobileRouter::showCloudRelayConnectWelcome)
    }

    override fun onDestroy() {
        // The deep-link subscriptions and the start-up routing decision live in this container. The
        // timer chain was registered through addDisposable.
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
