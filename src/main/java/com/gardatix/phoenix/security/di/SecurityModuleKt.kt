/*
 * Koin module that wires the security screen. The two query use cases are singletons. The adapters
 * are built fresh on each request from parameters that the caller passes. The presenter lives in a
 * named scope, where it is configured and started once per scope instance before anyone gets it.
 */
package com.gardatix.phoenix.security.di

import android.view.LayoutInflater
import com.gardatix.phoenix.security.ui.SecurityContract
import com.gardatix.phoenix.security.ui.SecurityPresenter
import com.gardatix.phoenix.security.ui.indicators.SecurityIndicatorsAdapter
import com.gardatix.phoenix.security.ui.navigation.SecuritySystemNavigationButtonsAdapter
import com.gardatix.phoenix.security.ui.panicactions.OnPanicActionClickListener
import com.gardatix.phoenix.security.ui.panicactions.SecurityPanicActionsAdapter
import com.gardatix.phoenix.security.usecase.QueryIsMoreThanOneSecuritySystemAvailableWithHiddenState
import com.gardatix.phoenix.security.usecase.QuerySelectedSecuritySystemWithHiddenState
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scopes created with this qualifier get the scoped presenter below, one instance per scope.
 */
const val SECURITY_VIEW_SCOPE = "Security view scope"

val securityModule = module {

    single { QuerySelectedSecuritySystemWithHiddenState(get(), get()) }
    single { QueryIsMoreThanOneSecuritySystemAvailableWithHiddenState(get(), get()) }

    // Destructured parameters are positional, so callers must pass the inflater first and the
    // width second.
    factory { (inflater: LayoutInflater, itemWidth: Int) -> SecurityIndicatorsAdapter(inflater, itemWidth) }
    factory { (inflater: LayoutInflater, listener: OnPanicActionClickListener) -> SecurityPanicActionsAdapter(inflater, listener) }
    // Parameters: layout inflater and a two-argument click callback
    factory { params -> SecuritySystemNavigationButtonsAdapter(params[0], params[1]) }

    scope(named(SECURITY_VIEW_SCOPE)) {

        scoped<SecurityContract.Presenter> {
            // The setters run inside apply before start(), so start() runs with the schedulers and
            // dispatcher already set.
            SecurityPresenter(get(), get(), get(), get(), get()).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                start()
            }
        }
    }

}
