/*
 * Builds the account selection screen for one media id. It combines the preferred active audio
 * source with that source's accounts into view-state updates, marking the account that matches the
 * source's selected id. Selecting an account runs the SelectAccount use case and then navigates
 * back, while adding a provider routes to the add-account screen. A delayed check closes the
 * screen when the active source reports empty or Pyng reports not ready.
 */
package com.gardatix.phoenix.accountselection.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceAccounts
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSourceAccount
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.SelectAccount
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * Milliseconds to wait before the close check starts listening.
 */
private const val INITIAL_CLOSING_DELAY = 400L

internal class AccountSelectionPresenter(
    val mediaId: NavigationMediaId,
    val queryMediaSourceAccounts: QueryMediaSourceAccounts,
    val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    val selectAccount: SelectAccount,
    val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : BasePresenter<AccountSelectionContract.View, AccountSelectionViewState, MainRouter>(),
    AccountSelectionContract.Presenter {
    override fun onStart() {
        // Shared because two subscribers use it: the combined view state and the close check.
        val activeSource = queryPreferredAudioActiveSource(
            QueryPreferredAudioActiveSource.Params(mediaId, true)
        ).shareReplayLatest()
        val mediaSourceAccounts = queryMediaSourceAccounts(
            QueryMediaSourceAccounts.Params(mediaId, true)
        )
        // Emits only after both streams have produced a value, then again on each new value from
        // either.
        val viewStateUpdatedByMediaSourceAccounts = Flowable.combineLatest(
            activeSource,
            mediaSourceAccounts,
            BiFunction(::toViewStateAction)
        )
        query(viewStateUpdatedByMediaSourceAccounts)
        closeWhenEmpty(activeSource.map { it.isEmpty })
    }

    /**
     * Returns a deferred update rather than a new state. It flags the account whose id equals the
     * source's selectedSourceID, so accounts 3 and 7 with selectedSourceID 7 mark only account 7.
     */
    private fun toViewStateAction(
            activeSource: AdaptedMediaSource,
            mediaSourceAccounts: List<MediaSourceAccount>
    ) : (AccountSelectionViewState) -> Unit {
        return { viewState ->
            viewState.groupName = activeSource.name
            viewState.accountViewModels = mediaSourceAccounts.map { account ->
                AccountViewModel(
                        account.id,
                        account.displayName,
                        account.id == activeSource.selectedSourceID,
                        activeSource.id,
                        account.serviceProviderId
                )
            }
        }
    }

    override fun selectAccount(sourceId: Int, mediaServiceProviderId: String) {
        // Navigation is chained with andThen, so it runs only after selection completes, and a
        // failed selection skips it.
        val command = selectAccount(
                SelectAccount.Request(
                        sourceId, mediaServiceProviderId))
                .andThen(Completable.fromAction {
                    dispatchRoutingAction { it.goBackAndClearMarkedForClosing() }
                })
        runCommand(command)
    }

    override fun addAccountProvider(serviceProviderId: String) {
        dispatchRoutingAction { router -> router.showAddAccount(serviceProviderId) }
    }

    /**
     * Empty name and no accounts until the combined stream first emits.
     */
    override fun initialViewState(): AccountSelectionViewState {
        return AccountSelectionViewState(
                "",
                mutableListOf())
    }

    // After a short delay, closes the screen when the signal emits true or Pyng is not ready.
    private fun closeWhenEmpty(
        signal: Flowable<Boolean>
    ) {
        addDisposable(Single.timer(INITIAL_CLOSING_DELAY, TimeUnit.MILLISECONDS)
            .flatMapPublisher {
                // A false readiness value becomes true, so either cause passes the filter below
                // and triggers closing.
                Flowable.merge(signal, queryIsPyngReadyWithDelay().map { !it })
            }
            .filter { it }
            .subscribeOn(backgroundScheduler)
            .subscribe({
                dispatchRoutingAction { it.closeAccountSelection() }
            }, ::logError))
    }
}
