/*
 * Drives a music-service sign-in screen by combining a service provider's state with an account
 * authentication result into view state, and closes the screen when things go wrong. onStart
 * builds the provider stream and picks the authentication request, then hands their combination to
 * query as lambdas that update the view state. The same provider stream also feeds closeWhenEmpty,
 * which closes the screen if the provider is not ONLINE or Pyng is not ready. An error result code
 * also closes the screen after showing a message.
 */
package com.gardatix.phoenix.mobilemusicserviceproviderauth.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResultCode
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountAuthentication
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryUpdateAccountAuthentication
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Milliseconds to wait before the close checks in closeWhenEmpty subscribe to their sources.
 */
private const val INITIAL_CLOSING_DELAY = 400L

class MobileMusicServiceProviderAuthPresenter(
    val serviceProviderId: String,
    val currentUsername: String,
    val queryMediaServiceProviderIdWithState: QueryMediaServiceProviderIdWithState,
    val queryBeginAccountAuthentication: QueryBeginAccountAuthentication,
    val queryUpdateAccountAuthentication: QueryUpdateAccountAuthentication,
    val CommonTranslations: CommonTranslations,
    val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : BasePresenter<MobileMusicServiceProviderAuthContract.View, MobileMusicServiceProviderAuthViewState, MainRouter>(),
    MobileMusicServiceProviderAuthContract.Presenter {

    /**
     * All three fields stay empty until the first combined emission is applied.
     */
    override fun initialViewState() = MobileMusicServiceProviderAuthViewState("", "", "")

    override fun onStart() {
        // The same provider stream is used twice: for the view state and for the close check.
        val serviceProviderWithStateFlowable =
            queryMediaServiceProviderIdWithState.invoke(serviceProviderId).shareReplayLatest()
        // An empty username begins a new authentication, and any other username updates the
        // authentication for that username.
        val accountAuthentication =
            if (currentUsername.isEmpty()) queryBeginAccountAuthentication(QueryBeginAccountAuthentication.Request(serviceProviderId))
            else queryUpdateAccountAuthentication(QueryUpdateAccountAuthentication.Request(serviceProviderId, currentUsername))

        // combineLatest emits nothing until both streams have emitted once, and afterwards emits a
        // fresh lambda on each emission from either stream.
        query(
            Flowable.combineLatest(
                serviceProviderWithStateFlowable,
                accountAuthentication,
                ::toMobileMusicServiceProviderAuthViewState
            )
        )

        // Any status other than ONLINE maps to true, which closeWhenEmpty treats as a reason to
        // close.
        val providerStatusFlowable =
            serviceProviderWithStateFlowable.map { it.mediaServiceProviderState.providerStatus != MediaServiceProviderStatus.ONLINE }
        closeWhenEmpty(providerStatusFlowable)
    }

    /**
     * Returns a lambda on the view state, so the fields are set and the error handling runs only
     * when that lambda is applied.
     */
    private fun toMobileMusicServiceProviderAuthViewState(
        mediaServiceProviderWithState: MediaServiceProviderWithState,
        mediaAccountAuthenticationResult: MediaAccountAuthenticationResult
    ): (MobileMusicServiceProviderAuthViewState.() -> Unit) = {
        sourceIconKey = mediaServiceProviderWithState.mediaServiceProvider.iconKey
        url = mediaAccountAuthenticationResult.url
        code = mediaAccountAuthenticationResult.deviceCode

        if (mediaAccountAuthenticationResult.resultCode == MediaAccountAuthenticationResultCode.DEVICE_COMMUNICATION_ERROR || mediaAccountAuthenticationResult.resultCode == MediaAccountAuthenticationResultCode.AUTHENTICATION_ALREADY_IN_PROGRESS) {
            // url and code are still assigned before this message is shown and the screen is
            // closed.
            MessageService.showMessage(this@MobileMusicServiceProviderAuthPresenter.CommonTranslations.unknownErrorOccurred())
            dispatchRoutingAction { it.closeMusicServiceProviderAuth() }
        }
    }

    // After an initial delay, closes the screen as soon as the signal or a not-ready Pyng reports true
    private fun closeWhenEmpty(signal: Flowable<Boolean>) {
        // flatMapPublisher subscribes to both sources only after the timer fires. filter passes
        // only true values, so every true value dispatches another close, and an error is passed
        // to logError.
        addDisposable(
            Single.timer(INITIAL_CLOSING_DELAY, TimeUnit.MILLISECONDS).flatMapPublisher {
                Flowable.merge(
                    signal,
                    queryIsPyngReadyWithDelay().map { !it }
                )
            }.filter { it }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { dispatchRoutingAction { it.closeMusicServiceProviderAuth() } },
                    ::logError
                )
        )
    }
}
