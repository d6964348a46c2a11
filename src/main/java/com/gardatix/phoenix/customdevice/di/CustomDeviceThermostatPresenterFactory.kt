/*
 * Builds the thermostat presenter from eight collaborators resolved by type from the scope. One is
 * resolved under the "Int" qualifier, and the schedulers and router dispatcher are then assigned.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.thermostat.CustomDeviceThermostatPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceThermostatPresenterFactory {
    @Suppress("LongMethod")
    fun Scope.create(params: DefinitionParameters) = CustomDeviceThermostatPresenter(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(qualifier = named("Int")),
        get()
    ).apply {
        // Unlike the custom device presenter, this presenter is not started here, so start() is
        // left to the code that holds it.
        mainThreadScheduler = get(qualifier = named("MAIN_SCHEDULER"))
        backgroundScheduler = get(qualifier = named("BACKGROUND_SCHEDULER"))
        routingActionsDispatcher = get(qualifier = named("Main router dispatcher"))
    }
}
