package com.gardatix.phoenix.cloudrelaysplash.ui

import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudRelayAccepted
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetSplashScreenInvoked

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * How long the splash stays up before navigating, in milliseconds (3000 ms = 3 s).
 */
private const val SPLASH_VISIBLE_TIME_SPAN = 3000L

/**
 * Presenter responsible for displaying splash, which essentially works as a dummy view.
 */
class CloudRelaySplashPresenter(private val queryHomes: QueryHomes,
                                private val queryCruiseControlAgreement: QueryIsAgreementAccepted,
                                private val queryCloudRelayAgreement: QueryIsCloudRelayAccepted,
                                private val setSplashInvoked: SetSplashScreenInvoked,
                                private val queryIsCloudRelayDeepLinkInvoked: QueryIsCloudDeepLinkInvoked,
                                private val queryAccountConfiguredState: QueryAccountConfiguredState,
                                private val queryActiveHome: QueryActiveHome,
                                private val setCloudRelayInvoked: SetCloudDeepLinkInvoked,
                                private val mobileRouter: RoutingActionsDispatcher)
    : CloudRelaySplashContract.Presenter, BasePresenter<CloudRelaySplashContract.View, CloudRelaySplashViewState>() {

    private var initialDelayDisposable: Disposable? = null

    override fun start() {

        // The value emitted does not matter; it only carries the delay to the main thread.
        initialDelayDisposable = Observable.just(Any())
            .subscribeOn(backgroundScheduler)
            .delay(SPLASH_VISIBLE_TIME_SPAN,
                    TimeUnit.MILLISECONDS)
            .observeOn(mainThreadScheduler)
            .subscribe {
                // Routing happens on the main thread after the delay.
                goToNextScreen()
            }

    }

    override fun stop() {
        // Disposing before the delay ends cancels the navigation. Null-safe, so stop() before
        // start() does nothing.
        initialDelayDisposable?.dispose()
    }

    override fun render() {
        val viewState = CloudRelaySplashViewState()
        render(viewState)
    }

    override fun closeApplication() {
        mobileRouter.closeApp()
    }

    private fun goToNextScreen() {

        val currentActiveHome = queryActiveHome.invoke()

        // With no active home, routing depends only on whether the account is configured.
        if(currentActiveHome == null) {

            if (!queryAccountConfiguredState.invoke()) {

                // The splash is recorded as invoked before routing to the cloud relay screen.
                setSplashInvoked.invoke()

                mobileRouter.onCloudRelayNegativeIsAvailable()

            } else {
                mobileRouter.onOpenDashboard()
            }

        }
    else
        {

            // Check if user accepted terms and agreement.
            val accepted = queryCruiseControlAgreement.invoke()
            val cloudRelayAgreement = queryCloudRelayAgreement.invoke()

            // Checked in order: the general agreement first, then the cloud relay agreement, then
            // the deep link.
            if (!accepted) {
                mobileRouter.onCloudRelayToS()
            } else if (!cloudRelayAgreement) {
                mobileRouter.onCloudRelay()
            } else {
                val isCloudLinkInvoked = queryIsCloudRelayDeepLinkInvoked.invoke()

                if (isCloudLinkInvoked) {
                    // The deep link flag is reset to false before routing, so a later splash goes
                    // to the dashboard unless the flag is set again.
                    setCloudRelayInvoked.invoke(false, "")

                    // An active home with a null or empty serial goes to the dashboard instead.
                    if (currentActiveHome.discoInfo?.serial != null && currentActiveHome.discoInfo?.serial!!.isNotEmpty()) {

                        Timber.i("DEEP LINK IN CLOUD ------ ${currentActiveHome.discoInfo?.serial}")

                        mobileRouter.onCloudRelayNegativeIsAvailable()
                    } else {
                        mobileRouter.onOpenDashboard()
                    }
                } else {
                    mobileRouter.onOpenDashboard()
                }
            }
        }
    }

}
