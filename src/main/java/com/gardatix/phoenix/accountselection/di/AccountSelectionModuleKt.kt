/*
 * Koin module for account selection. It builds a new adapter on each request and keeps a single
 * presenter per account selection scope. Both read the parameters passed by the caller by
 * position, so callers must pass them in the order used here.
 */
package com.gardatix.phoenix.accountselection.di

import com.gardatix.phoenix.accountselection.ui.AccountSelectionAdapter
import com.gardatix.phoenix.accountselection.ui.AccountSelectionContract
import com.gardatix.phoenix.accountselection.ui.AccountSelectionPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val ACCOUNT_SELECTION_SCOPE = "Account Selection Scope"

val accountSelectionModule = module {

    factory {
        AccountSelectionAdapter(layoutInflater = it[0], accountSelectionListener = it[1])
    }

    scope(named(ACCOUNT_SELECTION_SCOPE)) {
        scoped<AccountSelectionContract.Presenter> {
            AccountSelectionPresenter(
                it[0],
                queryMediaSourceAccounts = get(),
                queryPreferredAudioActiveSource = get(),
                selectAccount = get(),
                queryIsPyngReadyWithDelay = get(named("Pyng ready with delay"))
            ).apply {
                // The schedulers and the dispatcher are set on the new presenter before start() is
                // called on it.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
