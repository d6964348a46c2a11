/*
 * Koin wiring for the security areas screen. It declares a presenter held inside a
 * SECURITY_AREAS_SCOPE scope and an adapter built anew on each request. The presenter gets the
 * system id as a parameter, has its schedulers and routing dispatcher injected through setters,
 * and is started before it is handed out as SecurityAreasContract.Presenter.
 */
package com.gardatix.phoenix.securityareas.di

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import android.content.Context
import android.view.LayoutInflater

import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.securityareas.ui.SecurityAreasAdapter
import com.gardatix.phoenix.securityareas.ui.SecurityAreasContract
import com.gardatix.phoenix.securityareas.ui.SecurityAreasPresenter
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecurityAreas
import com.gardatix.phoenix.securitycompositelib.usecase.SendSecurityActionCommand
import com.gardatix.phoenix.securitylib.resources.SecurityResourcesV2
import com.gardatix.phoenix.securitylib.translations.SecurityTranslations
import com.gardatix.phoenix.securitylib.usecase.QueryIsMoreThanOneSecuritySystemAvailable
import com.gardatix.phoenix.securitylib.usecase.QuerySecurityStatusSpinnerForSystem
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Callers that create or look up the scope must use this same string, because the scope definition
 * below is qualified by it.
 */
const val SECURITY_AREAS_SCOPE = "SECURITY_AREAS_SCOPE"

val securityAreasModule = module {

    scope(named(SECURITY_AREAS_SCOPE)) {

        // Being scoped, the presenter is created on the first resolution in a scope instance.
        // Later resolutions in that scope return that same presenter, whatever systemId they pass.
        scoped { (systemId: Int) ->
            SecurityAreasPresenter(
                systemId,
                get<QuerySecuritySystemWithStateForId>(),
                get<QueryHiddenSecurityAreas>(),
                get<SecurityTranslations>(),
                get<QueryIsMoreThanOneSecuritySystemAvailable>(),
                get<SecurityResourcesV2>(),
                get<SendSecurityActionCommand>(),
                get<QuerySecurityStatusSpinnerForSystem>()
            ).apply {
                setMainThreadScheduler(get<Scheduler>(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get<Scheduler>(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher")))
                // start() runs inside apply after all three setters, so the presenter that is
                // returned has already been started.
                start()
            } as SecurityAreasContract.Presenter
        }

    }

    // A new adapter is created on every request. Its parameters are positional: index 0 must be a
    // LayoutInflater, 1 a Context, and the type at 2 is inferred from the adapter's third
    // constructor argument.
    factory { parameters ->
        SecurityAreasAdapter(parameters.get<LayoutInflater>(0), parameters.get<Context>(1), parameters.get(2))
    }

}
