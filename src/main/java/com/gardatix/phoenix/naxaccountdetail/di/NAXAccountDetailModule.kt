/*
 * Defines a Koin module that builds the account-detail presenter in a named scope from four
 * positional parameters and injected collaborators, sets its schedulers and router dispatcher,
 * then starts it.
 */
package com.gardatix.phoenix.naxaccountdetail.di

import com.gardatix.phoenix.naxaccountdetail.resources.NAXAccountDetailTranslations
import com.gardatix.phoenix.naxaccountdetail.resources.NAXAccountDetailTranslationsImpl
import com.gardatix.phoenix.naxaccountdetail.ui.NAXAccountDetailContract
import com.gardatix.phoenix.naxaccountdetail.ui.NAXAccountDetailPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin resolves the scoped presenter only inside a scope created with this exact name.
 */
const val NAX_ACCOUNT_DETAIL_SCOPE = "Nax Account detail scope"

val NAXAccountDetailModule = module {
    scope(named(NAX_ACCOUNT_DETAIL_SCOPE)) {
        // Values are read by position, so callers must pass provider id, user name, credentials
        // flag and screen origin in that order; each scope instance holds one presenter.
        scoped<NAXAccountDetailContract.Presenter> { parameters ->
            NAXAccountDetailPresenter(
                mediaServiceProviderId = parameters.get(0),
                userName = parameters.get(1),
                isUserNamePasswordReq = parameters.get(2),
                screenOrigin = parameters.get(3),
                translations = get(),
                commonTranslations = get(),
                removeAccount = get(),
                queryNAXAccountDisplayName = get(),
                queryMediaServiceProviderIdWithState = get(),
                queryIsPyngReadyWithDelay = get(named("Pyng ready with delay"))
            ).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // start() runs only after both schedulers and the dispatcher have been set.
                start()
            }
        }
    }

    single<NAXAccountDetailTranslations> { NAXAccountDetailTranslationsImpl(get()) }
}
