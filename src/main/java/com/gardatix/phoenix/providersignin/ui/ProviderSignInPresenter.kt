/*
 * Drives a sign-in screen for one media service provider, identified by serviceProviderId, and can
 * also update an existing login. Three BehaviorProcessors hold the password visibility, the
 * password error and a connecting flag. onStart maps these, plus the provider's shared state
 * stream, into view-state mutations passed to query. signInAccount and updateSignInAccount send a
 * login request, show a message for its result, and route to closeProviderSignIn whether the chain
 * finishes or fails. closeWhenEmpty also closes the screen once the provider is not ONLINE or
 * QueryIsPyngReadyWithDelay reports false.
 */
package com.gardatix.phoenix.providersignin.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResultCode
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderStatus
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountLogin
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryUpdateAccountLogin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.providersignin.translations.ProviderSignInTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit

class ProviderSignInPresenter(
        private val serviceProviderId:                  String,
        val queryBeginAccountLogin:                     QueryBeginAccountLogin,
        val queryUpdateAccountLogin:                    QueryUpdateAccountLogin,
        val queryMediaServiceProviderIdWithState:       QueryMediaServiceProviderIdWithState,
        val providerSignInTranslations:                 ProviderSignInTranslations,
        val queryIsPyngReadyWithDelay:                  QueryIsPyngReadyWithDelay)
    : BasePresenter<ProviderSignInContract.View, ProviderSignInViewState, MainRouter>(),
    ProviderSignInContract.Presenter {

    /**
     * Seeded with false, so value is never null when togglePasswordVisibility reads it with !!.
     */
    private val isPasswordVisiblePublisher = BehaviorProcessor.createDefault(false)
    /**
     * Holds an empty Box until an error is published; onStart copies its contents, through take(),
     * into the view state's passwordError.
     */
    private val incorrectPasswordPublisher = BehaviorProcessor.createDefault(Box.empty<String>())
    /**
     * Set to true when a login chain is subscribed; initialViewState reads its current value,
     * false at construction.
     */
    private val isConnectingPublisher = BehaviorProcessor.createDefault(false)

    /**
     * Starts with no password error, an empty string in the second slot, and a description built
     * from an empty provider name until the provider stream supplies the real name.
     */
    override fun initialViewState() = ProviderSignInViewState(
            Box.empty(),
            "",
            providerSignInTranslations.createSignInDescription(""),
            isConnectingPublisher.value!!)

    override fun onStart() {

        //region update Incorrect Password
        incorrectPasswordPublisher.map { it.let { error -> { viewState: ProviderSignInViewState ->
            viewState.passwordError.put(error.take()) }
        } }.query()
        //endregion

        //region update isConnecting
            isConnectingPublisher.map {
                isConnecting -> { viewState: ProviderSignInViewState ->
                    viewState.isConnecting = isConnecting
                } }
                .query()
        //endregion

        queryMediaServiceProviderIdWithState(serviceProviderId).shareReplayLatest().apply {

            //region update subtitle and provider icon
            map {
                { viewState: ProviderSignInViewState ->
                    viewState.sourceIconKey = it.mediaServiceProvider.iconKey
                    // Rebuilt from the provider's name on every emission, replacing the
                    // placeholder built with an empty name in initialViewState.
                    viewState.subtitle = providerSignInTranslations.createSignInDescription(it.mediaServiceProvider.name)
                } }.query()
            //endregion

            addDisposable(map { mediaServiceProviderWithState -> closeWhenEmpty(
                (mediaServiceProviderWithState.mediaServiceProviderState.providerStatus != MediaServiceProviderStatus.ONLINE).asFlowable()) }
                .subscribe({ }, { logError(it) }))
        }
    }

    /**
     * firstOrError takes only the first response, so a stream that ends without one fails the
     * chain and goes through doOnError.
     */
    override fun signInAccount(username: String, password: String) {
        queryBeginAccountLogin(QueryBeginAccountLogin.Request(serviceProviderId, username, password))
                .firstOrError()
                .flatMapCompletable { response -> when (response.resultCode) {

                    // Both branches complete normally after showing a message, so doOnComplete
                    // closes the screen whether the login started or was rejected.
                    MediaAccountAuthenticationResultCode.AUTHENTICATION_STARTED -> {
                    Completable.fromAction { MessageService.showMessage(providerSignInTranslations.accountAdded()) }
                    }

                    else -> {
                    Completable.fromAction { MessageService.showMessage(providerSignInTranslations.loginFailed()) }
                    } }
                }
                .timeout(10, TimeUnit.SECONDS, backgroundScheduler)
                .doOnSubscribe { isConnectingPublisher.onNext(true) }
                .doOnError {
                    // Reached on a request error, an empty response stream or the 10-second
                    // timeout on backgroundScheduler, so the failure text shows before the screen
                    // closes.
                    MessageService.showMessage(providerSignInTranslations.loginFailed())
                    dispatchRoutingAction { it.closeProviderSignIn() }
                }
                .doOnComplete { dispatchRoutingAction { it.closeProviderSignIn() } }
                .runCommand()
    }

    /**
     * Same chain as signInAccount, except that the request carries currentUsername alongside the
     * new username and password.
     */
    override fun updateSignInAccount(currentUsername: String, username: String, password: String) {
        queryUpdateAccountLogin(QueryUpdateAccountLogin.Request(serviceProviderId, currentUsername, username, password))
            .firstOrError()
            .flatMapCompletable { response -> when (response.resultCode) {

                MediaAccountAuthenticationResultCode.AUTHENTICATION_STARTED -> {
                    Completable.fromAction { MessageService.showMessage(providerSignInTranslations.accountAdded()) }
                }

                else -> {
                    Completable.fromAction { MessageService.showMessage(providerSignInTranslations.loginFailed()) }
                } }
            }
            .timeout(10, TimeUnit.SECONDS, backgroundScheduler)
            .doOnSubscribe { isConnectingPublisher.onNext(true) }
            .doOnError {
                MessageService.showMessage(providerSignInTranslations.loginFailed())
                dispatchRoutingAction { it.closeProviderSignIn() }
            }
            .doOnComplete { dispatchRoutingAction { it.closeProviderSignIn() } }
            .runCommand()
    }

    override fun togglePasswordVisibility() {
        // Flips the last value, so passwordVisibility subscribers receive the new state at once.
        isPasswordVisiblePublisher.onNext(!isPasswordVisiblePublisher.value!!)
    }

    override fun passwordVisibility(): Flowable<Boolean> = isPasswordVisiblePublisher

    /**
     * Called from onStart once per provider-state emission, and each call adds its own disposable
     * subscription.
     */
    private fun closeWhenEmpty(signal: Flowable<Boolean>) {
        // After a 400 ms wait, merges the offline signal with the inverted readiness stream and
        // keeps only true values. For example, an ONLINE provider gives false and readiness true
        // inverts to false, so nothing closes; if either input becomes true, the screen closes.
        addDisposable(Single.timer(400, TimeUnit.MILLISECONDS).flatMapPublisher {
            Flowable.merge(
                    signal,
                    queryIsPyngReadyWithDelay().map { !it }) }
                .filter { it }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    // Runs for every true value that passes the filter, not only the first one.
                    dispatchRoutingAction { it.closeProviderSignIn() } },
                { logError(it) }))
    }
}
