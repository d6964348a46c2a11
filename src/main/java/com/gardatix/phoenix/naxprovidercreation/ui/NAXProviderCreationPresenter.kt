/*
 * Drives the screen for creating an account on one media service provider. On start it feeds
 * view-state reducers from a connecting flag and from the provider's details. Each provider update
 * also starts a check that closes the screen when the provider is not online or the system reports
 * not ready. createAccount sends the request and raises the connecting flag on subscription. It
 * shows a message for the result code, then closes the screen on completion, error or timeout.
 */
package com.gardatix.phoenix.naxprovidercreation.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResultCode
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderStatus
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountCreation
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import com.gardatix.phoenix.naxprovidercreation.translations.NAXProviderCreationTranslations
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

import java.util.concurrent.TimeUnit

class NAXProviderCreationPresenter(
    private val serviceProviderId: String,
    val queryBeginAccountCreation: QueryBeginAccountCreation,
    val queryMediaServiceProviderIdWithState: QueryMediaServiceProviderIdWithState,
    val translations: NAXProviderCreationTranslations,
    val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : BasePresenter<NAXProviderCreationContract.View, NAXProviderCreationViewState, MainRouter>(), NAXProviderCreationContract.Presenter {

    /**
     * Starts at false so initialViewState can read its value with !!; only createAccount's
     * subscription sets it, to true.
     */
    private val isConnectingPublisher: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    /**
     * Title and description use an empty name until the provider stream supplies the real one in
     * onStart.
     */
    override fun initialViewState(): NAXProviderCreationViewState = NAXProviderCreationViewState(
        "",
        translations.createAccountTitle(""),
        translations.createAccountDescription(""),
        isConnectingPublisher.value!!
    )

    override fun onStart() {

        // Each flag value becomes a reducer that copies it into the view state.
        query(isConnectingPublisher
            .map { isConnecting ->
                { viewState: NAXProviderCreationViewState -> viewState.apply { this.isConnecting = isConnecting } }
            })

        queryMediaServiceProviderIdWithState
            .invoke(serviceProviderId)
            .shareReplayLatest()
            .apply {

                // Fills icon, title and subtitle from the provider each time it emits.
                query(map { mediaServiceProviderWithState ->
                    { viewState: NAXProviderCreationViewState ->
                        viewState.apply {
                            sourceIconKey = mediaServiceProviderWithState.mediaServiceProvider.iconKey
                            title = translations.createAccountTitle(mediaServiceProviderWithState.mediaServiceProvider.name)
                            subtitle = translations.createAccountDescription(mediaServiceProviderWithState.mediaServiceProvider.name)
                        }
                    }
                })

                // Every emitted state starts a separate closeWhenEmpty check, whose signal is true
                // for any provider status other than ONLINE.
                addDisposable(subscribe({ mediaServiceProviderWithState ->
                    closeWhenEmpty((mediaServiceProviderWithState.mediaServiceProviderState.providerStatus != MediaServiceProviderStatus.ONLINE).asFlowable())
                }, ::logError))
            }

    }

    override fun createAccount(username: String) {
        queryBeginAccountCreation
            .invoke(QueryBeginAccountCreation.Request(
                mediaServiceProviderId = serviceProviderId,
                displayName = username
            ))
            .firstOrError()
            .flatMapCompletable { result ->
                if (result.resultCode == MediaAccountAuthenticationResultCode.AUTHENTICATION_STARTED) {
                    // AUTHENTICATION_STARTED counts as success; every other code shows the failure
                    // text with resultCodeMessage, and both branches complete, so doOnComplete
                    // closes the screen either way.
                    Completable.fromAction { MessageService.showMessage(translations.createAccount()) }
                } else {
                    Completable.fromAction { MessageService.showMessage(translations.createFailed(result.resultCodeMessage)) }
                }
            }
            .timeout(CONNECT_TO_HOME_TIMEOUT_SECONDS, TimeUnit.SECONDS, backgroundScheduler)
            .doOnSubscribe {
                // Raised at subscription, so the view shows connecting while the chain waits up to
                // CONNECT_TO_HOME_TIMEOUT_SECONDS.
                isConnectingPublisher.onNext(true)
            }
            .doOnError {
                // Reached on a timeout or an upstream error; the failure message carries an empty
                // reason.
                MessageService.showMessage(translations.createFailed(""))
                dispatchRoutingAction { it.closeProviderCreation() }
            }
            .doOnComplete {
                dispatchRoutingAction { it.closeProviderCreation() }
            }
            .runCommand()
    }

    // After a short delay, closes the creation screen once the signal fires or the system reports not ready.
    private fun closeWhenEmpty(signal: Flowable<Boolean>) {
        // After 400 ms both sources are merged, false values are dropped, and each true value
        // dispatches a close.
        val disposable = Single.timer(INITIAL_CLOSING_DELAY, TimeUnit.MILLISECONDS)
            .flatMapPublisher { Flowable.merge(
                signal,
                queryIsPyngReadyWithDelay().map { !it })
            }
            .filter { it }
            .subscribeOn(backgroundScheduler)
            .subscribe({ dispatchRoutingAction(MainRouter::closeProviderCreation) }, ::logError)
        // Kept with the presenter's other disposables, so the subscription is not left unmanaged.
        addDisposable(disposable)
    }

}

/**
 * Seconds the whole createAccount chain may run before it fails with a timeout.
 */
private const val CONNECT_TO_HOME_TIMEOUT_SECONDS = 10L
/**
 * Milliseconds closeWhenEmpty waits before listening to either source.
 */
private const val INITIAL_CLOSING_DELAY = 400L
