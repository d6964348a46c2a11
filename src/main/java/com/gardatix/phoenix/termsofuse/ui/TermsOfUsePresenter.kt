/*
 * Presents the terms-of-use screen: view events either dispatch a routing action or run the
 * agreement use case as a command. Both continue actions first store the agreement as accepted,
 * then tag the terms back-stack entry for closing, then navigate onward.
 */
package com.gardatix.phoenix.termsofuse.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.termsofuse.resources.TermsOfUseResources
import com.gardatix.phoenix.termsofuselib.usecase.SetAgreementAccepted

class TermsOfUsePresenter(
    private val setAgreementAccepted: SetAgreementAccepted,
    private val termsOfUseResources: TermsOfUseResources
) :
    BasePresenter<TermsOfUseContract.View, TermsOfUseViewState, MobileRouter>(), TermsOfUseContract.Presenter {

    override fun initialViewState(): TermsOfUseViewState {
        return TermsOfUseViewState()
    }

    override fun showTermsOfUse() {
        dispatchRoutingAction(MobileRouter::showMobileAppsTermsOfUse)
    }

    override fun showPrivacyStatement() {
        dispatchRoutingAction(MainRouter::showPrivacyInformation)
    }

    override fun openEmailClient() {
        dispatchRoutingAction { it.openEmailClient(termsOfUseResources.supportEmail()) }
    }

    override fun closeApplication() {
        dispatchRoutingAction(MobileRouter::closeApplication)
    }

    /**
     * Stores the checkbox value as given, so unchecking records the agreement as not accepted.
     */
    override fun checkAgreement(isChecked: Boolean) {
        runCommand(setAgreementAccepted(isChecked))
    }

    override fun showLandingScreen() {
        // Routing is chained with doOnComplete, so it runs only after saving the acceptance
        // succeeds; the close mark is dispatched before the landing navigation.
        runCommand(setAgreementAccepted(true).doOnComplete {
            dispatchRoutingAction { it.markForClosing("TermsOfUseBackStackTag") }
            dispatchRoutingAction(MainRouter::showLandingScreen)
        })
    }

    override fun showCloudRelayOnboardingScreen() {
        runCommand(setAgreementAccepted(true).doOnComplete {
            dispatchRoutingAction { it.markForClosing("TermsOfUseBackStackTag") }
            dispatchRoutingAction(MobileRouter::showSplashCloudRelayOnboarding)
        })
    }

    override fun onStart() {

    }
}
