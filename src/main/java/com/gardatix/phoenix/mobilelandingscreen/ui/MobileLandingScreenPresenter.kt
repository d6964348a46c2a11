/*
 * Drives the mobile landing screen from the cloud access token stream. On start, one subscription
 * turns each token into a view-state update that flags whether a cloud account is configured. A
 * second subscription waits INITIAL_QUERY_DELAY and then watches the home list to offer a popup
 * that opens the home screens or the home switcher. Signing in reads only the first token and
 * chooses the next on-boarding route from it. Subscriptions are registered through addDisposable,
 * and their errors are logged rather than rethrown.
 */
package com.gardatix.phoenix.mobilelandingscreen.ui

import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.landingscreenskeleton.BackAction
import com.gardatix.phoenix.landingscreenskeleton.ui.LandingScreenPresenter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Delay in milliseconds applied to each access token emission in onStart before the homes query
 * starts.
 */
const val INITIAL_QUERY_DELAY = 4000L

class MobileLandingScreenPresenter(
    backAction: BackAction,
    private val queryAccessToken: QueryAccessToken,
    private val queryHomes: QueryHomes,
    private val commonTranslations: CommonTranslations
    ) : LandingScreenPresenter<MobileLandingScreenViewState, MobileRouter>(backAction), MobileLandingScreenContract.Presenter {

    override fun initialViewState(): MobileLandingScreenViewState = MobileLandingScreenViewState(false)

    override fun signIn() {
        // firstOrError takes a single token, so later token changes do not route again, and an
        // empty stream reaches AccessTokenError instead.
        queryAccessToken()
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe(CloudAccountSignedIn(this), AccessTokenError)
                .let { addDisposable(it) }
    }

    /**
     * Discards the Unit values the delayed stream emits, since the work happens inside
     * HomesPopupSubscriber.
     */
    private object AccessTokenSuccess : Consumer<Any> {
        override fun accept(o: Any) {}
    }

    private object AccessTokenError : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Timber.e(e, "Error while calling queryAccessToken")
        }
    }

    /**
     * Builds a view-state reducer from the token: "abc" sets the flag to true, while "" or "  "
     * sets it to false.
     */
    private object CloudAccountStateMapper : Function<String, (MobileLandingScreenViewState) -> Unit> {
        override fun apply(isCloudAccountConfigured: String): (MobileLandingScreenViewState) -> Unit {
            return {
                it.isCloudAccountConfigured = isCloudAccountConfigured.isNotBlank()
            }
        }
    }

    private class CloudAccountSignedIn(presenter: MobileLandingScreenPresenter) : Consumer<String> {
        private val presenter: MobileLandingScreenPresenter = presenter

        override fun accept(isCloudAccountConfigured: String) {
            // Close all on-boarding screens
            presenter.dispatchRoutingAction(MobileRouter::closeOnBoardingScreens)
            // A non-blank token leads to the connect welcome; a blank one starts cloud relay
            // on-boarding.
            val routingAction = if (isCloudAccountConfigured.isNotBlank()) {
                MobileRouter::showCloudRelayConnectWelcome
            } else {
                MobileRouter::showSplashCloudRelayOnboarding
            }
            presenter.dispatchRoutingAction(routingAction)
        }
    }

    fun showPopupMessage(title: String, homeCount: Int) {
        // Closing first keeps at most one popup on screen when a new home list arrives.
        dismissPopup()
        // The button reads connect for exactly one home and view otherwise; for example, homeCount
        // 3 shows view, and its tap opens the home switcher.
        dispatchRoutingAction { mainRouter ->
            val message = PopupMessage(
                    title,
                    PopupMessageButton.RegularPopupMessageButton(
                            if (homeCount == 1) commonTranslations.connect() else commonTranslations.view(),
                            {
                                // The popup and on-boarding screens are closed before the home
                                // route is dispatched.
                                dismissPopup()
                                dispatchRoutingAction(MobileRouter::closeOnBoardingScreens)
                                homeCount.let {
                                    if(it == 1)
                                        dispatchRoutingAction(MobileRouter::showHomeScreens)
                                    else
                                        dispatchRoutingAction(MobileRouter::showHomeSwitcherImmediate)
                                }
                            }
                    )
            )
            mainRouter.showPopupMessage(message)
        }
    }

    fun dismissPopup() {
        dispatchRoutingAction(MobileRouter::closePopup)
    }

    override fun onStart() {
        // Every token emission updates isCloudAccountConfigured, not just the first one.
        queryAccessToken().map(CloudAccountStateMapper).query()

        // The homes the cloud account brings are merged in meanwhile: the popup waits for them.
        queryAccessToken()
                .delay(INITIAL_QUERY_DELAY, TimeUnit.MILLISECONDS, backgroundScheduler)
                .map(HomesPopupSubscriber(this))
                .subscribeOn(backgroundScheduler)
                .subscribe(AccessTokenSuccess, AccessTokenError)
                .let { addDisposable(it) }
    }

    /**
     * One instance serves the whole delayed token stream, so homesDisposable carries over between
     * token emissions.
     */
    private class HomesPopupSubscriber(presenter: MobileLandingScreenPresenter) : Function<String, Unit> {
        val presenter: MobileLandingScreenPresenter = presenter
        private var homesDisposable: Disposable? = null

        override fun apply(isCloudAccountConfigured: String) {
            if (isCloudAccountConfigured.isNotBlank()) {

                // Disposing the earlier homes subscription keeps a single homes query live, so
                // repeated non-blank tokens do not stack popups.
                homesDisposable?.dispose()
                presenter.queryHomes()
                        .map { homes ->
                            if(homes.size == 1 && !homes.first().cloudRemoteId.isNullOrBlank()) {
                                // A single home qualifies only when its cloudRemoteId is
                                // non-blank; an empty list or one home without that id shows
                                // nothing.
                                presenter.showPopupMessage(presenter.commonTranslations.homeReady(homes.first().friendlyNameOrLocation), 1)
                            } else if(homes.size > 1) {
                                // Two or more homes show the plural message with the count, so 3
                                // homes gives homesReady(3).
                                presenter.showPopupMessage(presenter.commonTranslations.homesReady(homes.size), homes.size)
                            }
                        }
                        .distinctUntilChanged()
                        .subscribeOn(presenter.backgroundScheduler)
                        .subscribe({}, { err: Throwable -> Timber.e(err, "Error while calling queryHomes") } )
                        .let { homesDisposable = it; presenter.addDisposable(it) }
            } else {
                // A blank token means no cloud account, so any open homes popup is closed.
                presenter.dismissPopup()
            }
        }
    }
}
