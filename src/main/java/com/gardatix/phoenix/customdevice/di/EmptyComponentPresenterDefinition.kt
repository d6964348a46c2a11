/*
 * Creates an EmptyComponentPresenter. Each of the six constructor arguments is resolved from the
 * scope by type. The named main and background schedulers and the routing dispatcher are then set
 * on it, and the definition parameters are unused.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.emptyview.EmptyComponentPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object EmptyComponentPresenterDefinition :
    Function2<Scope, DefinitionParameters, EmptyComponentPresenter> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): EmptyComponentPresenter {
        return EmptyComponentPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        ).also { component ->
            component.mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
            component.backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
            // The lookup needs an exact match on this qualifier, including its spaces.
            component.routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
    }

}
