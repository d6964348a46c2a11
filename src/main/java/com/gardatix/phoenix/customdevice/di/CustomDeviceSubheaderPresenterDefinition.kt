/*
 * Creates a CustomDeviceSubheaderPresenter. Each of the six constructor arguments is resolved from
 * the scope by its parameter type. The schedulers and routing dispatcher are then set by name, and
 * the caller's parameters are never read.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.subheader.CustomDeviceSubheaderPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CustomDeviceSubheaderPresenterDefinition :
    Function2<Scope, DefinitionParameters, CustomDeviceSubheaderPresenter> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CustomDeviceSubheaderPresenter {
        // Every argument type needs a definition visible from this scope, or the lookup fails at
        // creation time.
        return CustomDeviceSubheaderPresenter(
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
