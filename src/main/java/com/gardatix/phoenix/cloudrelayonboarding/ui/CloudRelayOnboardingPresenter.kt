/*
 * Runs cloud relay onboarding. On start it watches the stored access token and cloud error codes,
 * and once a non-blank token appears it initializes the cloud account and fetches member info. It
 * then checks the active home's cloud device model to decide between a welcome screen, a
 * home-picker popup or a failure path that signs the cloud user out. A BehaviorProcessor of
 * sign-in state drives the spinner flag in the view state, and the active home id is copied into
 * the view state for the "not now" flow. User actions branch on startAction: with NONE, back
 * closes the application and "not now" first asks for confirmation. Each subscription is
 * registered with addDisposable.
 */
package com.gardatix.phoenix.cloudrelayonboarding.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudInitializeAccountError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberInfoError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudErrorForUserAction
import com.gardatix.phoenix.cloudrelayonboarding.translations.CloudRelayOnboardingTranslations
import com.gardatix.phoenix.cloudusermanagementlib.usecase.InitializeAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfoWithRetry
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.encrypt
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudRelayAccepted
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * startAction is fixed for the presenter's lifetime and selects the welcome variant, the "not now"
 * behaviour and what back does.
 */
class CloudRelayOnboardingPresenter(private val startAction: CloudRelayOnboardingContract.StartAction,
                                    private val cloudRelayOnboardingTranslations: CloudRelayOnboardingTranslations,
                                    private val queryAccessToken: QueryAccessToken,
                                    private val queryActiveHome: QueryActiveHome,
                                    private val queryCloudDeviceModel: QueryCloudDeviceModel,
                                    private val queryCloudErrorForUserAction: QueryCloudErrorForUserAction,
                                    private val setCloudRelayAccepted: SetCloudRelayAccepted,
                                    private val queryMemberInfoWithRetry: QueryMemberInfoWithRetry,
                                    private val initializeAccount: InitializeAccount,
                                    private val commonTranslations: CommonTranslations,
                                    private val queryHomes: QueryHomes) : BasePresenter<CloudRelayOnboardingContract.View, CloudRelayOnboardingViewState, MobileRouter>(),
        CloudRelayOnboardingContract.Presenter {

    /**
     * Holds the sign-in state and starts as false. Only launchBeginAccount pushes true. A blank
     * token, NO_ACTION or any failure path pushes false, and onStart mirrors each value into the
     * spinner visibility.
     */
    private val isSignInPublisher = BehaviorProcessor.createDefault(false)

    /**
     * Starts four independent subscriptions: token, cloud error code, active home id and spinner
     * state; none of them waits for another.
     */
    override fun onStart() {
        queryAccessToken()
                .map {
                    // The token is logged only after passing through encrypt.
                    Timber.d("CloudRelay encrypt accessToken => ${it.encrypt()}")
                    // A blank token is treated as signed out and hides the spinner. Any other
                    // value starts the account flow, which runs again for every token the query
                    // emits.
                    if (it.isBlank()) {
                        isSignInPublisher.onNext(false)
                    } else {
                        onUserLogin()
                    }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, {
                    Timber.e(it, "Error while querying access token")
                })
                .let { addDisposable(it) }

        queryCloudErrorForUserAction()
                .map {
                    // NO_ACTION hides the spinner and SERVER_DECLINED_SCOPES takes the failure
                    // path. All other codes are ignored here.
                    if (it == CloudCodesForUserAction.NO_ACTION) {
                        isSignInPublisher.onNext(false)
                    } else if (it == CloudCodesForUserAction.SERVER_DECLINED_SCOPES) {
                        onHomePairingFailure()
                    }
                }
                .subscribeOn(backgroundScheduler).subscribe({}, {
                    Timber.e(it, "Error while querying cloud Error")
                })
                .let { addDisposable(it) }

        // Keeps homeId in the view state in step with the active home; executeNotNowAction reads
        // it to choose the next screen.
        queryActiveHome().map { home ->
            { viewState: CloudRelayOnboardingViewState -> viewState.homeId = home.id }
        }.query()

        isSignInPublisher.observeOn(backgroundScheduler)
                .map { isSignIn ->
                    { viewState: CloudRelayOnboardingViewState -> viewState.isSpinnerVisible = isSignIn }
                }.query()
    }

    private fun onUserLogin() {
        // Wraps each initializeAccount result as Pair(success, Pair(memberError, memberModel)).
        // Only the first wrapped value is used. With RxJava's firstOrError, a stream that
        // completes empty becomes an error and so reaches the failure handler below.
        initializeAccount()
                .switchMap {
                    when (it) {
                        // An already existing member counts as success, so a returning user
                        // follows the same member-info path as a new one.
                        CloudInitializeAccountError.REQUEST_SUCCESSFUL, CloudInitializeAccountError.MEMBER_ALREADY_EXIST -> {
                            Timber.d("CloudRelay Initialize account call successful, calling queryMemberInfo")
                            queryMemberInfoWithRetry().map {
                                Pair(true, it)
                            }
                        }
                        else -> {
                            Timber.d("CloudRelay Initialize account call FAILED")
                            // A synthetic failure pair, so the subscriber handles every
                            // unsuccessful initialization in one branch.
                            Flowable.just(Pair(false, Pair(CloudMemberInfoError.UNKNOWN_ERROR, CloudMemberInfoModel.EMPTY)))
                        }
                    }
                }
                .firstOrError()
                .toFlowable()
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    // A false flag means initialization failed; see the else branch.
                    if (it.first) {
                        when {
                            // The timeout check comes first. A timed-out lookup that also carries
                            // an EMPTY model therefore fails instead of opening the welcome
                            // screen.
                            it.second.first == CloudMemberInfoError.TIME_OUT -> {
                                onHomePairingFailure()
                            }

                            // No member info means the user has no cloud membership data yet, so
                            // onboarding continues at the welcome screen.
                            it.second.second == CloudMemberInfoModel.EMPTY -> {
                                showCloudRelayWelcome()
                            }

                            it.second.second != CloudMemberInfoModel.EMPTY -> {
                                // Nested subscriptions: only the first active home is taken, and
                                // its serial number (an empty string when null) is used to look up
                                // the cloud device model. Errors in the device lookup lead to the
                                // failure path, while errors from the active home query are only
                                // logged.
                                queryActiveHome().map { home ->
                                    queryCloudDeviceModel(home.serialNumber ?: "")
                                            .map { cloudDeviceModel ->
                                                when {
                                                    // An empty cloud model for a real local home means
                                                    // the home still has to be claimed, so the user goes
                                                    // to the welcome screen. Every other case, including
                                                    // Home.EMPTY with an EMPTY model, opens the home
                                                    // switcher.
                                                    cloudDeviceModel == CloudDeviceModel.EMPTY && home != Home.EMPTY -> {
                                                        Timber.d("User is connected to a local home and needs to claim it.")
                                                        showCloudRelayWelcome()
                                                    }
                                                    else -> {
                                                        Timber.d("User is connected to a local home, which is also a cloud home.")
                                                        showHomeSwitcher()
                                                    }
                                                }
                                            }.firstOrError()
                                            .toFlowable()
                                            .subscribe({ }, {
                                                Timber.d("error while querying cloud device model")
                                                onHomePairingFailure()
                                            }).let { addDisposable(it) }
                                }.firstOrError()
                                        .toFlowable()
                                        .subscribe({ }, {
                                            Timber.d("error while querying active home")
                                        }).let { addDisposable(it) }
                            }
                            else -> {
                                onHomePairingFailure()
                            }
                        }

                    } else {
                        onHomePairingFailure()
                    }
                }, {
                    Timber.e(it, "Error while initializing account")
                    onHomePairingFailure()
                }).let { addDisposable(it) }
    }


    /**
     * Stays subscribed to the home list, so the popup can reappear as homes gain cloud ids. Each
     * list is delayed by INITIAL_QUERY_DELAY milliseconds before it is evaluated.
     */
    private fun showHomeSwitcher() {
        queryHomes()
                // Only a change of what the popup says shows it again (not every update of a home).
                .distinctUntilChanged { homes -> homes.map { it.friendlyNameOrLocation to it.cloudRemoteId.isNullOrBlank() } }
                .delay(INITIAL_QUERY_DELAY, TimeUnit.MILLISECONDS, backgroundScheduler)
                .map {
                    // One home with a non-blank cloudRemoteId gives the single-home popup with
                    // count 1. Three homes give homesReady(3) with count 3. A single home without
                    // a remote id, or an empty list, shows nothing.
                    if (it.size == 1 && !it.first().cloudRemoteId.isNullOrBlank()) {
                        showPopupMessage(commonTranslations.homeReady(it.first().friendlyNameOrLocation), 1)
                    } else if (it.size > 1) {
                        showPopupMessage(commonTranslations.homesReady(it.size), it.size)
                    }
                }.distinctUntilChanged()
                .subscribeOn(backgroundScheduler)
                .subscribe({}, {
                    Timber.e(it, "Error while calling queryHomes")
                }).let { addDisposable(it) }

    }

    /**
     * The agreement and onboarding screens are closed before the welcome is shown. A startAction
     * other than NONE uses the delayed sign-in variant.
     */
    private fun showCloudRelayWelcome() {
        dispatchRoutingAction { router ->
            router.closeUserAgreement()
            router.closeCloudRelayOnboarding()

            if (startAction == CloudRelayOnboardingContract.StartAction.NONE) {
                router.showCloudRelayConnectWelcome()
            } else {
                router.showCloudRelayConnectWelcomeDelaySignIn()
            }
        }
    }

    override fun initialViewState(): CloudRelayOnboardingViewState {
        return CloudRelayOnboardingViewState(0, false)
    }

    /**
     * With NONE, the user must confirm. Cancel only closes the popup. Continue records acceptance,
     * closes the popup and onboarding, then reads the view state to pick the next screen.
     */
    override fun executeNotNowAction() {
        if (startAction == CloudRelayOnboardingContract.StartAction.NONE) {
            dispatchRoutingAction {
                it.showPopupMessage(PopupMessage(cloudRelayOnboardingTranslations.notNowWarning(),
                        PopupMessageButton.RegularPopupMessageButton(cloudRelayOnboardingTranslations.notNowCancel(), action = { dismissPopup() }),
                        PopupMessageButton.BoldPopupMessageButton(cloudRelayOnboardingTranslations.notNowContinue(), action = {
                            setCloudRelayAccepted(true).runCommand()
                            dispatchRoutingAction {
                                it.closePopup()
                            }

                            dispatchRoutingAction {
                                it.closeCloudRelayOnboarding()
                            }
                            withViewState {
                                Completable.fromAction {
                                    dispatchRoutingAction {
                                        it.closeUserAgreement()
                                    }

                                    dispatchRoutingAction {
                                        it.closeCloudRelayOnboarding()
                                    }
                                    // A homeId of 0 leads to the landing screen, and any other id
                                    // leads to the home screens.
                                    if (it.homeId == 0)
                                        dispatchRoutingAction { mainRouter ->
                                            mainRouter.showLandingScreen()
                                        }
                                    else
                                        dispatchRoutingAction { mainRouter ->
                                            mainRouter.showHomeScreens()
                                        }
                                }
                            }
                        })))
            }
        } else {
            // For any other start action, acceptance is recorded and onboarding closes without a
            // confirmation popup.
            setCloudRelayAccepted(true).runCommand()

            dispatchRoutingAction {
                it.closeCloudRelayOnboarding()
            }
        }
    }

    private fun dismissPopup() {
        dispatchRoutingAction { router ->
            router.closePopup()
        }
    }

    /**
     * The order matters: the agreement closes, acceptance is stored, and the spinner turns on
     * before the sign-in page opens. The spinner stays visible until something pushes false into
     * isSignInPublisher.
     */
    override fun launchBeginAccount() {

        dispatchRoutingAction { router ->
            router.closeUserAgreement()
        }

        setCloudRelayAccepted(true).runCommand()

        isSignInPublisher.onNext(true)

        dispatchRoutingAction { router ->
            router.showCloudSignInPage()
        }
    }

    override fun executeTroubleSignIn() {
        dispatchRoutingAction { router ->
            router.showCloudRelayRecoverAccount()
        }
    }

    /**
     * With NONE, back closes the whole application through routingActionsDispatcher directly.
     * Otherwise it only closes onboarding.
     */
    override fun back() {
        if (startAction == CloudRelayOnboardingContract.StartAction.NONE) {
            routingActionsDispatcher.dispatch { closeApplication() }
        } else dispatchRoutingAction { it.closeCloudRelayOnboarding() }
    }

    /**
     * The shared failure path: it hides the spinner, shows the generic error message and signs the
     * cloud user out.
     */
    private fun onHomePairingFailure() {
        isSignInPublisher.onNext(false)
        MessageService.showMessage(commonTranslations.errorMessage())
        dispatchRoutingAction { it.signOutCloudUser() }
    }

    private fun showPopupMessage(title: String, homeCount: Int) {
        // Any open popup is closed first, so each new home-list emission replaces the popup
        // instead of stacking another one.
        dismissPopup()
        // The button reads "connect" for one home and "view" otherwise. Its action closes the
        // popup and every onboarding screen through the captured router, then routes to
        // showCloudMore for one home or showHomeSwitcherImmediate for several.
        dispatchRoutingAction { router ->
            router.showPopupMessage(PopupMessage(title, PopupMessageButton.RegularPopupMessageButton(title = if (homeCount == 1) commonTranslations.connect()
            else commonTranslations.view(), action = {
                dismissPopup()
                router.closeUserAgreement()
                router.closeCloudRelayOnboarding()
                router.closeOnBoardingScreens()
                if (homeCount == 1) {
                    dispatchRoutingAction { it.showCloudMore() }
                } else {
                    dispatchRoutingAction { it.showHomeSwitcherImmediate() }
                }
            })))
        }
    }
}
