/*
 * Binds the confirmation presenter as a scoped Koin definition under its contract interface. The
 * factory below fills the presenter from the definition parameters and the scope, sets its
 * schedulers and dispatcher, and then starts it.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.alerts.confirmation.CustomDeviceConfirmationContract
import org.koin.dsl.ScopeSet
import com.gardatix.phoenix.customdevice.alerts.base.AlertPresenterParams
import com.gardatix.phoenix.customdevice.alerts.confirmation.CustomDeviceConfirmationPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("AnonymousFunctionWithTooManyLines")
internal object CustomDeviceConfirmationPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.run {
            scoped<CustomDeviceConfirmationContract.Presenter>(definition = CustomDeviceConfirmationPresenterFactory)
        }
    }
}

/**
 * Callers must pass an AlertPresenterParams as parameter 0. The destructuring is positional, so
 * these seven names must follow the componentN order of that class.
 */
val CustomDeviceConfirmationPresenterFactory = { scope: Scope, params: DefinitionParameters ->
    val (uniqueId, alertType, alertValue, alertFlag, alertOption, inputParameters, alertGroup) =
        params.get<AlertPresenterParams>(0)
    CustomDeviceConfirmationPresenter(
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
        // Runs after the three setters, so the presenter starts with its schedulers and dispatcher
        // already set.
        start()
    }
}
