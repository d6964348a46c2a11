/*
 * Koin module that wires the security-systems screen: a presenter living in a named scope, an
 * adapter built per request from caller-supplied arguments, and two app-wide use cases that join
 * hidden-subsystem state with security-system queries. The presenter takes those use cases, gets
 * its schedulers and routing dispatcher as properties, and is started when the scope first
 * resolves it.
 */
package com.gardatix.phoenix.securitysystems.di

import android.view.LayoutInflater
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.securitylib.usecase.QueryAllSecuritySystems
import com.gardatix.phoenix.securitylib.usecase.QuerySelectedSecuritySystemId
import com.gardatix.phoenix.securitylib.usecase.SetActiveSecuritySystem
import com.gardatix.phoenix.securitylib.usecase.ShouldReturnToSecuritySubsystemLevel
import com.gardatix.phoenix.securitysystems.ui.SecuritySystemsAdapter
import com.gardatix.phoenix.securitysystems.ui.SecuritySystemsContract
import com.gardatix.phoenix.securitysystems.ui.SecuritySystemsPresenter
import com.gardatix.phoenix.securitysystems.usecase.QuerySecuritySubsystemWithHiddenState
import com.gardatix.phoenix.securitysystems.usecase.QuerySelectedSecuritySystemIdWithHiddenState
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope lookups must use this exact name, or the scoped presenter cannot be resolved.
 */
const val SECURITY_SYSTEMS_VIEW_SCOPE = "Security systems view scope"

val securitySystemsModule = module {

    scope(named(SECURITY_SYSTEMS_VIEW_SCOPE)) {
        // One presenter per scope instance, so views sharing a scope share its state.
        scoped<SecuritySystemsContract.Presenter> {
            SecuritySystemsPresenter(
                get<QuerySecuritySubsystemWithHiddenState>(),
                get<QuerySelectedSecuritySystemIdWithHiddenState>(),
                get<SetActiveSecuritySystem>(),
                get<ShouldReturnToSecuritySubsystemLevel>()
            ).apply {
                // These are assigned before start() so they are already in place when it runs.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    // A new adapter for each request, with both values passed in this order through parametersOf.
    factory { (layoutInflater: LayoutInflater, onSecuritySystemClicked: (Int) -> Unit) ->
        SecuritySystemsAdapter(layoutInflater, onSecuritySystemClicked)
    }

    // Both use cases are singletons, shared by every scope.
    single {
        QuerySecuritySubsystemWithHiddenState(
            get<QueryIsSubsystemHidden>(),
            get<QueryAllSecuritySystems>()
        )
    }

    single {
        QuerySelectedSecuritySystemIdWithHiddenState(
            get<QueryIsSubsystemHidden>(),
            get<QuerySelectedSecuritySystemId>()
        )
    }

}
