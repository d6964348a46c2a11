/*
 * Builds a CustomDeviceDPadPresenter whenever Koin invokes this object as a definition. Each of
 * the seven constructor arguments is resolved from the scope by its parameter type, and three
 * runtime collaborators are then looked up by name.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.dpad.CustomDeviceDPadPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceDPadPresenterDefinition :
    (Scope, DefinitionParameters) -> CustomDeviceDPadPresenter {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomDeviceDPadPresenter {
    return CustomDeviceDPadPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get())
        .apply {
          // These three are set only after the constructor returns, so the presenter cannot use
          // them during construction.
          mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
          backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
          routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
  }
}
