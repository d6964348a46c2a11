/*
 * Builds a CustomDeviceSelectorButtonPresenter for Koin. Each of the six constructor arguments is
 * resolved from the scope by its type, and the caller's parameters are ignored. The schedulers and
 * router dispatcher are set afterwards under string qualifiers.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.selectorbutton.CustomDeviceSelectorButtonPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CustomDeviceSelectorButtonPresenterDefinition :
    Function2<Scope, DefinitionParameters, CustomDeviceSelectorButtonPresenter> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CustomDeviceSelectorButtonPresenter {
        return CustomDeviceSelectorButtonPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        ).also { component ->
            component.mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
            component.backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
            // The qualifier must match its declared name exactly, including spaces and case, or
            // resolution fails when the presenter is created.
            component.routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
    }

}
