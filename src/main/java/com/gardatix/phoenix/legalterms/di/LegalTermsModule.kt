/*
 * Registers a Koin scope that builds one legal-terms presenter, assigns its two schedulers and
 * router dispatcher by qualifier, then starts it.
 */
package com.gardatix.phoenix.legalterms.di

import com.gardatix.phoenix.legalterms.ui.LegalTermsContract
import com.gardatix.phoenix.legalterms.ui.LegalTermsPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val LEGAL_TERMS_SCOPE = "Legal terms scope"

val legalTermsModule = module {
    scope(named(LEGAL_TERMS_SCOPE)) {
        scoped<LegalTermsContract.Presenter> {
            LegalTermsPresenter().apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))

                // Called last, so the presenter starts with all three dependencies already
                // assigned.
                start()
            }
        }
    }
}
