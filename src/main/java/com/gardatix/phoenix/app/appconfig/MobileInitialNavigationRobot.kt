/*
 * Picks the app's first screen at boot from five state streams: homes, agreement accepted, cloud
 * relay accepted, deep link pending and splash shown. The first set of values that has one value
 * from every stream dispatches one route on the mobile router. The deep-link branch instead starts
 * a second subscription on account configuration and the active home. That subscription can
 * dispatch again each time either source emits. Both paths share `firstRun`, which flags only the
 * first home-screen dispatch.
 */
package com.gardatix.phoenix.app.appconfig

import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.core.robot.BaseRobot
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
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsSplashScreenInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvokedRequest
import io.reactivex.Flowable
import io.reactivex.Scheduler
import timber.log.Timber

class MobileInitialNavigationRobot(
    private val backgroundScheduler: Scheduler,
    private val mobileRoutingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>,
    private val queryHomes: QueryHomes,
    private val queryIsAgreementAccepted: QueryIsAgreementAccepted,
    private val queryIsCloudRelayAccepted: QueryIsCloudRelayAccepted,
    private val queryIsCloudDeepLinkInvoked:QueryIsCloudDeepLinkInvoked,
    private val queryAccountConfiguredState: QueryAccountConfiguredState,
    private val queryActiveHome: QueryActiveHome,
    private val queryIsSplashScreenInvoked: QueryIsSplashScreenInvoked,
    private val setCloudDeepLinkInvoked: SetCloudDeepLinkInvoked
) : BaseRobot() {

    /**
     * Stays true until a dispatched home-screen block runs. It is cleared inside that block, so it
     * flips only when the dispatcher executes the block, not when the action is requested.
     */
    var firstRun = true

    override fun onBootUp() {
        // `compositeDisposable` comes from `BaseRobot` and holds both this subscription and the
        // deep-link one.
        compositeDisposable.add(
            Flowable.combineLatest(queryHomes(), queryIsAgreementAccepted(), queryIsCloudRelayAccepted()
                ,queryIsCloudDeepLinkInvoked(),queryIsSplashScreenInvoked()) {
                    // `combineLatest` calls this lambda only after all five streams have emitted.
                    // `firstOrError` then keeps just the first result, so the chain below routes
                    // once per boot. If any stream completes without a value, the error is logged
                    // and then dropped by the empty error handler.
                    homes, isAgreementAccepted, isCloudRelayAccepted, isCloudDeepLinkInvoked, isSplashScreenInvoked ->
                Timber.d("")

                // Order matters: a splash not yet shown goes first (it routes on by the same
                // rules), then a pending deep link wins over every other state, and the relay
                // check comes before the homes check. Any state without an accepted agreement
                // shows the agreement, whatever the homes list holds.
                if (!isSplashScreenInvoked) {
                    showSplashScreenAction()
                } else if (isAgreementAccepted && isCloudDeepLinkInvoked) {
                    // Routing here happens later, in the inner subscription. Nothing is dispatched
                    // synchronously from this branch.
                    handleDeepLinking(isCloudRelayAccepted)
                } else if(isAgreementAccepted && !isCloudRelayAccepted){
                    showCloudRelayOnBoardingAction()
                } else if (isAgreementAccepted && homes.isNotEmpty()) {
                    showHomeScreensAction()
                } else if (isAgreementAccepted && homes.isEmpty()){
                    // Example: splash shown, agreement accepted, no pending deep link, relay
                    // accepted and an empty homes list lead here to the landing screen.
                    showLandingScreenAction()
                } else {
                    showAgreementScreenAction()
                }

            }
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .doOnError { Timber.e(it, "Error while observing ActiveHome") }
                .subscribe({}, {})
        )
    }

    private fun showLandingScreenAction() {
        mobileRoutingActionsDispatcher.dispatch {
            this.showLandingScreen()
        }
    }

    private fun showHomeScreensAction() {
        mobileRoutingActionsDispatcher.dispatch {
            // Passes the current flag, so only the first home-screen dispatch gets `true`.
            this.showHomeScreens(firstRun)
            firstRun = false
        }
    }

    private fun showAgreementScreenAction() {
        mobileRoutingActionsDispatcher.dispatch {
            this.showUserAgreement()
        }
    }

    private fun showCloudRelayOnBoardingAction(){
        mobileRoutingActionsDispatcher.dispatch {
            this.showSplashCloudRelayOnboarding()
        }

    }

    private fun showSplashScreenAction(){
        mobileRoutingActionsDispatcher.dispatch {
            this.showCloudRelaySplash()
        }
    }

    private fun showclaimMyHomeScreenAction(){
        mobileRoutingActionsDispatcher.dispatch {
            this.showCloudRelayConnectWelcome()
        }
    }

    // Clears the deep link flag, then routes by account state and whether the active home is claimed in the cloud
    private fun handleDeepLinking(isCloudRelayAccepted: Boolean){
        // This call is subscribed on its own and is not added to `compositeDisposable`. Its errors
        // are only logged, and routing below does not wait for it.
        setCloudDeepLinkInvoked(SetCloudDeepLinkInvokedRequest(false, "")).subscribe(
            {},
            {
                Timber.e("Error performing cloud deep link invoke")
            }
        )

        compositeDisposable.add(
            Flowable.combineLatest(queryAccountConfiguredState(), queryActiveHome()) {
                    // This has no `firstOrError` or `subscribeOn`, so every new emission of
                    // account state or active home routes again. `isCloudRelayAccepted` is the
                    // value captured when this method was called.
                    isDealerAccountConfigured: Boolean, homes:Home ->
                if(!isCloudRelayAccepted) {
                    this.showCloudRelayOnBoardingAction()
                }
                else if(isDealerAccountConfigured && homes.cloudRemoteId.isNotNull()) {
                    this.showHomeScreensAction()
                } else if(isDealerAccountConfigured && homes.cloudRemoteId.isNull()){
                    // Example: relay accepted, account configured, `cloudRemoteId` null shows the
                    // connect-welcome screen.
                    this.showclaimMyHomeScreenAction()
                } else {
                    this.showCloudRelayOnBoardingAction()
                }
            }
                .subscribe(
                    {},
                    {
                        // Logs the error only; no route is dispatched on failure.
                        Timber.e(it, "Error while invoking app via deep link")
                    }
                )
        )
    }
}
