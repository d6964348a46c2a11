/*
 * Builds a CustomDeviceStatusAndButtonPresenter for Koin. It takes six constructor arguments, each
 * resolved by type, then fills in the main scheduler, the background scheduler and the routing
 * dispatcher by name.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.statusandbutton.CustomDeviceStatusAndButtonPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceStatusAndButtonPresenterDefinition :
    (Scope, DefinitionParameters) -> CustomDeviceStatusAndButtonPresenter {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomDeviceStatusAndButtonPresenter {
    return CustomDeviceStatusAndButtonPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get())
        .apply {
          // Koin throws if nothing is registered under a given name, so these qualifier strings
          // must match the module's declarations exactly.
          mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
          backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
          routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
  }
}
