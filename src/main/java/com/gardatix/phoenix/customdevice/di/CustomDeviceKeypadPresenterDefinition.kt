/*
 * Builds a CustomDeviceKeypadPresenter for Koin. It resolves seven constructor arguments by
 * parameter type, then assigns the main scheduler, the background scheduler and the routing
 * dispatcher from named definitions.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.keypad.CustomDeviceKeypadPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceKeypadPresenterDefinition :
    (Scope, DefinitionParameters) -> CustomDeviceKeypadPresenter {
  /**
   * The parameters argument is never read, so values passed at injection time have no effect on
   * the result.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomDeviceKeypadPresenter {
    return CustomDeviceKeypadPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get())
        .apply {
          mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
          backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
          routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
  }
}
