/*
 * Builds a CustomDeviceToggleSliderPresenter for Koin. Each collaborator is first resolved into a
 * local with an explicit type, and the locals are then passed positionally to the constructor.
 * Afterwards the schedulers and dispatcher are assigned from named definitions, so they are not
 * yet set while the constructor runs.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.toggleslider.CustomDeviceToggleSliderPresenter
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceToggleSliderPresenterDefinition :
    (Scope, DefinitionParameters) -> CustomDeviceToggleSliderPresenter {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomDeviceToggleSliderPresenter {

    // The declared type on each local is what tells the reified scope.get() which definition to
    // look up. Removing it would leave nothing for Koin to resolve against.
    val useCaseQueryCustomDeviceComponent: QueryCustomDeviceComponent = scope.get()
    val useCaseSendCustomDeviceCommand: SendCustomDeviceCommand = scope.get()
    val useCaseQueryCustomDeviceAlert: QueryCustomDeviceAlert = scope.get()
    val useCaseSetCustomDeviceValue: SetCustomDeviceValue = scope.get()
    val useCaseQueryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent = scope.get()
    val translations: CustomDeviceTranslations = scope.get()
    // Generic type arguments are erased at lookup, so the "Int" qualifier is what selects this
    // InteractionTracker2<Int> definition.
    val interactionTracker2: InteractionTracker2<Int> = scope.get(named("Int"))
    // The arguments are positional, so their order must match the constructor's parameter order.
    return CustomDeviceToggleSliderPresenter(
        useCaseQueryCustomDeviceComponent,
        useCaseSendCustomDeviceCommand,
        useCaseQueryCustomDeviceAlert,
        useCaseSetCustomDeviceValue,
        useCaseQueryIsCustomDeviceLayoutPresent,
        translations,
        interactionTracker2,
    ).apply {
      mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
      backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
      routingActionsDispatcher = scope.get(named("Main router dispatcher"))
    }
  }
}
