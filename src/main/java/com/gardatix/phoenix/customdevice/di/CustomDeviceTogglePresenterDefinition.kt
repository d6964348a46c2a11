/*
 * Creates a CustomDeviceTogglePresenter, the only definition here that resolves seven constructor
 * arguments by type. The named schedulers and router dispatcher are then set on the instance.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.toggle.CustomDeviceTogglePresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CustomDeviceTogglePresenterDefinition :
    Function2<Scope, DefinitionParameters, CustomDeviceTogglePresenter> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CustomDeviceTogglePresenter {
        // Argument order follows the constructor, since each get() infers its type from the
        // matching parameter.
        return CustomDeviceTogglePresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        ).also { component ->
            component.mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
            // These properties are set after construction, so the constructor and any code it
            // calls see them unset.
            component.backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
            component.routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
    }

}
