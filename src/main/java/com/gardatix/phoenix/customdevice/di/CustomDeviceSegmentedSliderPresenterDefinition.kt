/*
 * Builds a CustomDeviceSegmentedSliderPresenter for Koin. Six arguments are resolved by type and
 * the last one by qualifier, and the schedulers and dispatcher are assigned after construction.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.segmentedslider.CustomDeviceSegmentedSliderPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceSegmentedSliderPresenterDefinition :
    (Scope, DefinitionParameters) -> CustomDeviceSegmentedSliderPresenter {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomDeviceSegmentedSliderPresenter {
    // The final argument is taken from the definition registered under the "Int" qualifier, not
    // from an unqualified definition of its type.
    return CustomDeviceSegmentedSliderPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("Int"))
        )
        .apply {
          mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
          backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
          routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
  }
}
