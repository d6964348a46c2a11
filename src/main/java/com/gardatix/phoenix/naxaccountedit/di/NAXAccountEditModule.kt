package com.gardatix.phoenix.naxaccountedit.di

import com.gardatix.phoenix.naxaccountedit.ui.NAXAccountEditContract
import com.gardatix.phoenix.naxaccountedit.ui.NAXAccountEditPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val NAX_ACCOUNT_EDIT_SCOPE = "Nax Account edit scope"

val NAXAccountEditModule = module {

    scope(named(NAX_ACCOUNT_EDIT_SCOPE)) {

        // The two parameters are taken by position, so they must be supplied in the order
        // providerId, userName, as the fragment's parametersOf does.
        scoped<NAXAccountEditContract.Presenter> { (providerId: String, userName: String) ->
            NAXAccountEditPresenter(providerId,
                                    userName,
                                    get(),
                                    get(),
                                    get(),
                                    get(named("Pyng ready with delay"))).apply {
                // The schedulers and the dispatcher are assigned before start() so they are
                // already set when it runs.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
