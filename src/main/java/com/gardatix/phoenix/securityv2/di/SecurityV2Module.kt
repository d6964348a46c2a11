/*
 * Registers with Koin the presenters and list adapters of the second security screen. Each of
 * three named scopes holds one presenter, built from two caller-supplied parameters plus
 * dependencies resolved from the container, then given its schedulers and router dispatcher and
 * started before it is handed out. The adapters are factories, so every request builds a new
 * adapter from the parameters the caller passes.
 */
package com.gardatix.phoenix.securityv2.di

import com.gardatix.phoenix.security.ui.panicactions.SecurityPanicButtonsAdapter
import com.gardatix.phoenix.securityv2.ui.SecurityIndicatorsAdapter
import com.gardatix.phoenix.securityv2.ui.SecurityV2Contract
import com.gardatix.phoenix.securityv2.ui.SecurityV2Presenter
import com.gardatix.phoenix.securityv2.ui.SecuritySecondaryActionTilesAdapter
import com.gardatix.phoenix.securityv2.ui.keypadpage.SecurityV2KeypadPageContract
import com.gardatix.phoenix.securityv2.ui.keypadpage.SecurityV2KeypadPagePresenter
import com.gardatix.phoenix.securityv2.ui.navigation.SecuritySystemNavigationButtonsAdapter
import com.gardatix.phoenix.securityv2.ui.viewpager.SecurityV2ViewPagerAdapter
import com.gardatix.phoenix.securityv2.ui.viewpager.SecurityV2ViewPagerContract
import com.gardatix.phoenix.securityv2.ui.viewpager.SecurityV2ViewPagerPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * These strings are the qualifiers the scopes below are declared under, so a scope opened under
 * any other name will not see these presenters.
 */
const val SECURITY_V2_SCOPE = "SECURITY_V2_SCOPE"
const val SECURITY_V2_KEYPAD_PAGE_SCOPE = "SECURITY_V2_KEYPAD_PAGE_SCOPE"
const val SECURITY_V2_VIEW_PAGER_SCOPE = "SECURITY_V2_VIEW_PAGER_SCOPE"

val securityV2Module = module {
    scope(named(SECURITY_V2_SCOPE)) {
        // A scoped presenter is built once per scope instance and reused until that scope closes,
        // so only the first request's parameters reach the constructor and later requests get the
        // same instance.
        scoped<SecurityV2Contract.Presenter> {
            SecurityV2Presenter(
                    it[0],
                    it[1],
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
            ).apply {
                // The schedulers and dispatcher are assigned before start(), so start() runs with
                // them already set; moving start() above these lines would run it before they are
                // assigned.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    scope(named(SECURITY_V2_KEYPAD_PAGE_SCOPE)) {
        scoped<SecurityV2KeypadPageContract.Presenter> {
            SecurityV2KeypadPagePresenter(
                    it[0],
                    it[1],
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    scope(named(SECURITY_V2_VIEW_PAGER_SCOPE)) {
        scoped<SecurityV2ViewPagerContract.Presenter> {
            // Only the first argument comes from the caller's parameters here, while the other two
            // presenters take two.
            SecurityV2ViewPagerPresenter(
                    it[0],
                    get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }


    // Unlike the presenters, these adapters belong to no scope, so each request builds a new one.
    factory {
        SecurityIndicatorsAdapter(it[0])
    }
    factory {
        SecuritySecondaryActionTilesAdapter(it[0], it[1])
    }
    factory {
        SecuritySystemNavigationButtonsAdapter(it[0], it[1])
    }
    factory {
        SecurityPanicButtonsAdapter(it[0], it[1])
    }
    factory {
        // For example, a pane of 2 is passed on as 2, while -1 becomes null.
        SecurityV2ViewPagerAdapter(
                it[0],
                // -1 is passed when there is no value
                it.get<Int>(1).let { pane -> if (pane == -1) null else pane },
                it[2]
        )
    }
}
