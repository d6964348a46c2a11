/*
 * Creates the action-selector presenter for Koin: alert data comes from the AlertPresenterParams
 * at parameter index 0, other dependencies come from the scope, then the schedulers and router
 * dispatcher are set before start.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.alerts.actionselector.CustomDeviceActionSelectorPresenter
import com.gardatix.phoenix.customdevice.alerts.base.AlertPresenterParams
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The destructuring follows the AlertPresenterParams component order, which differs from the
 * constructor's argument order.
 */
val CustomDeviceActionSelectorPresenterDefinition = { scope: Scope, params: DefinitionParameters ->
    val (uniqueId, alertType, alertValue, alertFlag, alertOption, inputParameters, alertGroup) =
        params.get<AlertPresenterParams>(0)
    CustomDeviceActionSelectorPresenter(
        uniqueId,
        alertGroup,
        scope.get(),
        scope.get(),
        inputParameters.toList(),
        alertType,
        alertValue,
        alertFlag,
        alertOption,
        scope.get(),
        scope.get()
    ).apply {
        setMainThreadScheduler(scope.get(named("MAIN_SCHEDULER")))
        setBackgroundScheduler(scope.get(named("BACKGROUND_SCHEDULER")))
        setRoutingActionsDispatcher(scope.get(named("Main router dispatcher")))
        // Runs last, after both schedulers and the dispatcher are set.
        start()
    }
}
