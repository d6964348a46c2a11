/*
 * Drives the cloud relay claim. onStart keeps the view state filled with the access token and
 * active home name, and executeContinue uses that state to start cloud pairing and then watches
 * the pairing status. A successful pairing leads to a member info check, which may create the
 * cloud account first. Outcomes end in a message plus routing to the cloud screen, or in a
 * certificate warning popup. A BehaviorProcessor holds whether pairing is running and feeds the
 * spinner flag; executeContinue sets it true and the three outcome handlers set it false.
 */
package com.gardatix.phoenix.cloudrelayclaim.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.cloudrelayclaim.translations.CloudRelayClaimTranslations
import com.gardatix.phoenix.cloudrelaylib.model.CloudInitializeAccountError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberInfoError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryAccessToken
import com.gardatix.phoenix.cloudusermanagementlib.usecase.InitializeAccount
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfo
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.CloudPairingResultCode
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryBeginCloudPairing
import com.gardatix.phoenix.homelibskeleton.usecase.QueryBeginCloudPairingStatus
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import timber.log.Timber

private val DEFAULT_USER_NAME = "advanceduser"
private val CONNECT_TO_HOME_TIMEOUT_SECONDS = 20L

class CloudRelayClaimPresenter(
        internal val password: String,
        private val queryActiveHome: QueryActiveHome,
        private val queryAccessToken: QueryAccessToken,
        internal val queryBeginCloudPairing: QueryBeginCloudPairing,
        private val queryBeginCloudPairingStatus: QueryBeginCloudPairingStatus,
        internal val initializeAccount: InitializeAccount,
        internal val queryMemberInfo: QueryMemberInfo,
        private val commonTranslations: CommonTranslations,
        internal val cloudRelayClaimTranslations: CloudRelayClaimTranslations,
        internal val commonIcons: CommonIcons) :
        BasePresenter<CloudRelayClaimContract.View, CloudRelayClaimViewState, MobileRouter>(), CloudRelayClaimContract.Presenter {

    /**
     * These disposables start already disposed, so calling dispose() before the first real
     * subscription is a no-op rather than a null check.
     */
    internal var openBeginPairingDisposable: Disposable = Disposables.disposed()
    internal var initializeAccountDisposable: Disposable = Disposables.disposed()
    /**
     * Unlike the two fields above, this one is also passed to addDisposable, and onDestroy does
     * not dispose it directly.
     */
    private var claimDisposable: Disposable = Disposables.disposed()
    /**
     * Starts false and, being a BehaviorProcessor, replays its latest value to each new
     * subscriber. So the spinner query subscribed after onNext(true) still sees true.
     */
    private val isCloudPairingPublisher = BehaviorProcessor.createDefault(false)

    /**
     * Token and name start blank, and executeContinue sends no pairing request while the token is
     * blank.
     */
    override fun initialViewState() = CloudRelayClaimViewState("", "", false)

    override fun onStart() {
        // combineLatest waits until both sources have emitted once, then emits again whenever
        // either changes, pairing the newest token with the newest home.
        query(Flowable.combineLatest(queryAccessToken(), queryActiveHome(), BiFunction(::toViewStateAction)))
    }

    /**
     * Returns a mutation rather than a new state: the lambda writes the token and home name into
     * whatever state it is given.
     */
    private fun toViewStateAction(token: String,
                                  home: Home): (CloudRelayClaimViewState) -> Unit = {
        it.token = token
        it.friendlyNameOrLocation = home.friendlyNameOrLocation
    }

    override fun executeContinue() {
        isCloudPairingPublisher.onNext(true)
        // Disposing first means a repeated tap does not leave an earlier pairing request running
        // alongside the new one.
        openBeginPairingDisposable.dispose()
        withViewState {
            Completable
                .fromAction {
                    // With a blank token no request is sent, but the status watch below still
                    // starts, so the outcome then depends on the status stream alone.
                    if (!it.token.isBlank()) {
                        openBeginPairingDisposable = queryBeginCloudPairing(QueryBeginCloudPairing.Request(
                                disassociateAccounts = true,
                                homeFriendlyName = it.friendlyNameOrLocation,
                                token = it.token,
                                username = "advanceduser",
                                password = password))
                            .subscribeOn(backgroundScheduler)
                            .subscribe({}, { e -> Timber.e(e) })
                    }
                }
        }

        claimDisposable.dispose()
        // switchMap drops a pending member info lookup whenever a newer status arrives. Every
        // status becomes the same shape: the result code plus a (member error, member model) pair.
        claimDisposable = queryBeginCloudPairingStatus()
                .switchMap { cloudPairingResult ->
                    if (cloudPairingResult.resultCode == CloudPairingResultCode.PAIRING_SUCCESSFUL) {
                        queryMemberInfo().map { Pair(cloudPairingResult.resultCode, it) }
                    } else {
                        // Non-success codes get UNKNOWN_ERROR and the EMPTY model as filler so
                        // both branches emit the same type; the when below reads only the code for
                        // them.
                        Flowable.just(Pair(cloudPairingResult.resultCode,
                                Pair(CloudMemberInfoError.UNKNOWN_ERROR, CloudMemberInfoModel.EMPTY)))
                    }
                }
                .timeout(20, TimeUnit.SECONDS, backgroundScheduler)
                .doOnError { onHomePairingFailure() }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    // Trace: PAIRING_SUCCESSFUL with a non-EMPTY model shows success at once, with
                    // USER_NOT_FOUND it creates the account first, and CLIENT_CERTIFICATE_ERROR
                    // gets the popup.
                    when {
                        it.first == CloudPairingResultCode.PAIRING_SUCCESSFUL ->
                            when {
                                // A member model other than EMPTY counts as an existing account,
                                // whatever error value comes with it.
                                it.second.second != CloudMemberInfoModel.EMPTY -> {
                                    MessageService.showMessage(cloudRelayClaimTranslations.claimSuccess())
                                    dispatchRoutingAction { router -> router.showCloudMore() }
                                }
                                // No cloud account yet: create it, then re-query the member info
                                it.second.first == CloudMemberInfoError.USER_NOT_FOUND -> {
                                    initializeAccountDisposable.dispose()
                                    // Timeout and doOnError sit before switchMap, so the 20 second
                                    // limit covers only the account creation stream, not the
                                    // member info re-query.
                                    initializeAccountDisposable = initializeAccount()
                                            .timeout(20, TimeUnit.SECONDS, backgroundScheduler)
                                            .doOnError { onHomePairingFailure() }
                                            .subscribeOn(backgroundScheduler)
                                            .switchMap { cloudInitializeAccountError ->
                                                if (cloudInitializeAccountError == CloudInitializeAccountError.REQUEST_SUCCESSFUL) {
                                                    // The member info values are ignored: every emission
                                                    // maps to true, so onHomePairingSuccess runs
                                                    // whenever the re-query emits, whatever it contains.
                                                    queryMemberInfo().map { true }
                                                } else {
                                                    Flowable.just(false)
                                                }
                                            }
                                            .subscribe({ success ->
                                                if (success) {
                                                    onHomePairingSuccess()
                                                } else {
                                                    onHomePairingFailure()
                                                }
                                            }, {
                                                // Errors here are only logged; a creation timeout
                                                // has already reported failure through doOnError.
                                                Timber.d(it)
                                            })
                                }
                                // REQUEST_SUCCESSFUL with an EMPTY model still counts as success,
                                // and any other member error value reports failure.
                                it.second.first == CloudMemberInfoError.REQUEST_SUCCESSFUL ->
                                    onHomePairingSuccess()
                                else -> onHomePairingFailure()
                            }
                        it.first == CloudPairingResultCode.CLIENT_CERTIFICATE_ERROR -> {
                            // A certificate error gets a warning popup instead of the message and
                            // routing to the cloud screen.
                            onHomePairingFailurePopup()
                        }
                        else -> onHomePairingFailure()
                    }
                },
                        {
                            Timber.d(it)
                        })

        addDisposable(claimDisposable)

        // Subscribed after onNext(true) above. Each value becomes a mutation that sets
        // isSpinnerVisible, which the fragment's render uses to show or hide the spinner.
        query(isCloudPairingPublisher
                .observeOn(backgroundScheduler)
                .map { isCloudPairing ->
                    { viewState: CloudRelayClaimViewState ->
                        viewState.isSpinnerVisible = isCloudPairing
                    }
                })
    }

    /**
     * Success and failure both clear the spinner flag and route to showCloudMore; they differ only
     * in the message shown.
     */
    internal fun onHomePairingSuccess() {
        isCloudPairingPublisher.onNext(false)
        MessageService.showMessage(cloudRelayClaimTranslations.claimSuccess())
        dispatchRoutingAction { it.showCloudMore() }
    }

    internal fun onHomePairingFailure() {
        isCloudPairingPublisher.onNext(false)
        MessageService.showMessage(commonTranslations.errorMessage())
        dispatchRoutingAction { it.showCloudMore() }
    }

    /**
     * Clears the spinner flag and shows a warning popup whose OK button closes it through
     * dismissPopup.
     */
    internal fun onHomePairingFailurePopup() {
        isCloudPairingPublisher.onNext(false)
        dispatchRoutingAction { mainRouter ->
            val popupMessage = PopupMessage(
                    cloudRelayClaimTranslations.warningTitle(),
                    PopupMessageButton.BoldPopupMessageButton(cloudRelayClaimTranslations.warningOk()) {
                        dismissPopup()
                    },
                    subtitle = cloudRelayClaimTranslations.warningSubtitle(),
                    iconId = commonIcons.warning()
            )
            mainRouter.showPopupMessage(popupMessage)
        }
    }

    override fun onDestroy() {
        Timber.i("Disposing the disposables")
        // Disposes the two subscriptions that were never passed to addDisposable before the base
        // teardown runs.
        openBeginPairingDisposable.dispose()
        initializeAccountDisposable.dispose()
        super.onDestroy()
    }

    internal fun dismissPopup() {
        dispatchRoutingAction { it.closePopup() }
    }
}
