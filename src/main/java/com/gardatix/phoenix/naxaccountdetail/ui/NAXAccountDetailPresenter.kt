/*
 * Presenter for an account's detail screen: on start it combines the account display name with the
 * provider's state to fill the view state, and it watches two signals that close the screen. One
 * fires when the provider is not ONLINE and the other when the ready query emits false. The user
 * actions route to sign-in, to editing, or to a confirmation popup whose Yes button removes the
 * account and then closes the popup and the screen.
 */
package com.gardatix.phoenix.naxaccountdetail.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryNAXAccountDisplayName
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.RemoveAccount
import com.gardatix.phoenix.naxaccountdetail.resources.NAXAccountDetailTranslations
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class NAXAccountDetailPresenter(
    private val mediaServiceProviderId: String,
    private val userName: String,
    private val isUserNamePasswordReq: Boolean,
    private val screenOrigin: ScreenOrigin,
    private val translations: NAXAccountDetailTranslations,
    private val commonTranslations: CommonTranslations,
    private val removeAccount: RemoveAccount,
    private val queryNAXAccountDisplayName: QueryNAXAccountDisplayName,
    private val queryMediaServiceProviderIdWithState: QueryMediaServiceProviderIdWithState,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : BasePresenter<NAXAccountDetailContract.View, NAXAccountDetailViewState, MainRouter>(),
    NAXAccountDetailContract.Presenter {

    /**
     * Both names stay empty until the combined stream in onStart has emitted at least once.
     */
    override fun initialViewState() = NAXAccountDetailViewState("", "")

    override fun onStart() {
        // One provider-state stream feeds two subscribers: the view-state combination and the
        // close signal.
        val mediaServiceProviderWithState =
            queryMediaServiceProviderIdWithState(mediaServiceProviderId).shareReplayLatest()

        val mediaProviderUserNameFlowable =
            queryNAXAccountDisplayName(
                QueryNAXAccountDisplayName.Request(
                    mediaServiceProviderId,
                    userName
                )
            )
        // combineLatest waits for both sources to emit once, then re-emits whenever either
        // changes, each time producing a state-updating function.
        Flowable.combineLatest(
            mediaProviderUserNameFlowable, mediaServiceProviderWithState,
            BiFunction { userName: String, mediaServiceProviderWithState: MediaServiceProviderWithState ->
                toViewStateAction(
                    userName,
                    mediaServiceProviderWithState
                )
            }
        ).query()

        // Despite the name, true means the provider status is anything other than ONLINE, and a
        // true value closes the screen.
        val isPyngReadySignal = mediaServiceProviderWithState.map {
            it.mediaServiceProviderState.providerStatus != MediaServiceProviderStatus.ONLINE
        }

        closeWhenEmpty(isPyngReadySignal)
    }

    private fun toViewStateAction(
        displayName: String,
        mediaServiceProviderWithState: MediaServiceProviderWithState
    ): (NAXAccountDetailViewState) -> Unit {
        // Returns a lambda that mutates the state it is given rather than building a new state.
        return { viewState ->
            viewState.displayName = displayName
            viewState.providerName = mediaServiceProviderWithState.mediaServiceProvider.name
        }
    }

    override fun signIn() {
        dispatchRoutingAction {
            // Accounts that need a username and password go to the provider sign-in screen, and
            // all others go to the service auth screen.
            if (isUserNamePasswordReq) {
                it.showProviderSignIn(mediaServiceProviderId, userName)
            } else {
                it.showMusicServiceProviderAuth(mediaServiceProviderId, userName)
            }
        }
    }

    override fun removeAccount() {
        // Reads the current view state so the warning text can include providerName. The popup is
        // built inside Completable.fromAction, so it is not shown until that Completable is
        // subscribed.
        withViewState {
            Completable.fromAction {
                dispatchRoutingAction { mainRouter ->
                    val message = PopupMessage(
                        translations.removeAccountWarning(it.providerName),
                        PopupMessageButton.RegularPopupMessageButton(commonTranslations.no()) { dismissPopup() },
                        PopupMessageButton.BoldPopupMessageButton(translations.removeAccountYes()) {
                            // doOnTerminate runs on both success and error, so the screen closes
                            // even when removal fails, and the error is logged as a warning.
                            runCommand(
                                removeAccount(
                                    RemoveAccount.Request(mediaServiceProviderId, userName)
                                ).doOnTerminate {
                                    closeNAXAccountDetails()
                                }
                                    .doOnError { logWarn(it) }
                            )
                        }
                    )
                    mainRouter.showPopupMessage(message)
                }
            }
        }
    }

    override fun showEditDetails() {
        dispatchRoutingAction {
            it.showNAXAccountEdit(mediaServiceProviderId, userName)
        }
    }

    private fun dismissPopup() {
        dispatchRoutingAction {
            it.closePopup()
        }
    }

    private fun closeNAXAccountDetails() {
        // Closes the popup before the screen so the popup is gone when the details screen closes.
        dismissPopup()
        dispatchRoutingAction {
            it.closeNAXAccountDetails()
        }
    }

    private fun closeWhenEmpty(signal: Flowable<Boolean>) {
        // Watching starts only after a 400 ms timer, so the first emissions from either signal are
        // not seen before then.
        val disposable = Single.timer(400, TimeUnit.MILLISECONDS)
            .flatMapPublisher {
                // Merges the provider-offline signal with the inverted ready query. After the
                // filter, each true value dispatches a close, so several true values can dispatch
                // close more than once.
                Flowable.merge(
                    signal,
                    queryIsPyngReadyWithDelay().map { !it }
                )
            }
            .filter { it }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {
                    dispatchRoutingAction(MainRouter::closeNAXAccountDetails)
                },
                {
                    logError(it)
                }
            )
        // Registering the subscription with the presenter's disposables keeps it from outliving
        // the presenter's cleanup.
        addDisposable(disposable)
    }
}
