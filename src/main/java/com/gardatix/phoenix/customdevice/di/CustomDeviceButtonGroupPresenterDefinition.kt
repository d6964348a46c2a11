/*
 * Builds a CustomDeviceButtonGroupPresenter for Koin. Each of the six constructor arguments is
 * resolved from the scope by its parameter type. The two schedulers and the routing dispatcher are
 * then set by name, and the passed parameters are never read.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.buttongroup.CustomDeviceButtonGroupPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CustomDeviceButtonGroupPresenterDefinition :
    Function2<Scope, DefinitionParameters, CustomDeviceButtonGroupPresenter> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CustomDeviceButtonGroupPresenter {
        // The scheduler and dispatcher properties are assigned only after construction, so the
        // constructor cannot use them.
        return CustomDeviceButtonGroupPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        ).also { component ->
            component.mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
            component.backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
            component.routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
    }

}
