/*
 * Drives an account-rename screen by combining the account's display name with its media service
 * provider into view-state updates, renaming the account on request, and closing the screen when
 * the provider or the system signals it. The provider stream is built once in onStart and feeds
 * both the view-state query and the close signal. Closing starts listening only after a short
 * startup delay.
 */
package com.gardatix.phoenix.naxaccountedit.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderStatus
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryNAXAccountDisplayName
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.RenameAccount
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

/**
 * Milliseconds that closeWhenEmpty waits before it subscribes to the offline and readiness
 * signals.
 */
private const val INITIAL_CLOSING_DELAY = 400L

class NAXAccountEditPresenter(
    private val mediaServiceProviderId: String,
    private val userName: String,
    private val renameAccount: RenameAccount,
    private val queryNAXAccountDisplayName: QueryNAXAccountDisplayName,
    private val queryMediaServiceProviderIdWithState: QueryMediaServiceProviderIdWithState,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : BasePresenter<NAXAccountEditContract.View, NAXAccountEditViewState, MainRouter>(), NAXAccountEditContract.Presenter {

    /**
     * Both fields stay empty until the combined query in onStart first emits.
     */
    override fun initialViewState(): NAXAccountEditViewState = NAXAccountEditViewState("", "")

    override fun onStart() {
        // This stream is consumed twice, by combineLatest and by the offline check below, so it is
        // built once and reused.
        val mediaServiceProviderFlowable = queryMediaServiceProviderIdWithState
            .invoke(mediaServiceProviderId)
            .shareReplayLatest()
        val displayNameFlowable = queryNAXAccountDisplayName
            .invoke(QueryNAXAccountDisplayName.Request(mediaServiceProviderId, userName))

        val mapFunction =
            BiFunction<String, MediaServiceProviderWithState, (NAXAccountEditViewState) -> Unit> { displayName: String, mediaServiceProviderWithState: MediaServiceProviderWithState->
                toViewStateAction(displayName, mediaServiceProviderWithState)
            }

        // combineLatest emits nothing until the display name and the provider have each emitted
        // once; after that, a change in either yields a fresh update action.
        val flowable = Flowable.combineLatest(displayNameFlowable, mediaServiceProviderFlowable, mapFunction)

        query(flowable)

        // This is true for any status other than ONLINE; for example, an OFFLINE provider maps to
        // true and triggers closing.
        val emptyFlowable = mediaServiceProviderFlowable
            .map { it.mediaServiceProviderState.providerStatus != MediaServiceProviderStatus.ONLINE }
        closeWhenEmpty(emptyFlowable)
    }

    /**
     * Returns an updater that writes into the given view state rather than building a new one.
     */
    private fun toViewStateAction(
        displayName: String,
        mediaServiceProviderWithState: MediaServiceProviderWithState
    ) = { accountDetailViewState: NAXAccountEditViewState ->
        accountDetailViewState.displayName = displayName
        accountDetailViewState.providerName = mediaServiceProviderWithState.mediaServiceProvider.name
    }

    override fun editName(newName: String) {
        val completable = renameAccount.invoke(RenameAccount.Request(mediaServiceProviderId, userName, newName))
        runCommand(
            completable
                .doOnTerminate { back() }
                .doOnError { logWarn(it) }
        )
    }

    // Closes the screen once the provider goes offline or the system is no longer ready
    private fun closeWhenEmpty(signal: Flowable<Boolean>) {
        val disposable = Single.timer(INITIAL_CLOSING_DELAY, TimeUnit.MILLISECONDS)
            .flatMapPublisher {
                // Readiness is inverted so both sources mean "close" when true, and "not ready"
                // yields true. Every true value dispatches the close action, so it may fire more
                // than once.
                Flowable.merge(signal, queryIsPyngReadyWithDelay().map { !it })
            }
            .filter { it }
            .subscribeOn(backgroundScheduler)
            .subscribe({
                dispatchRoutingAction(MainRouter::closeNAXAccountEdit)
            }, { error ->
                logError(error)
            })
        addDisposable(disposable)
    }

}
