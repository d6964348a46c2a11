/*
 * Builds and starts the custom device presenter. Five positional parameters give its identifiers,
 * flag and inputs, and the scope resolves its other collaborators. The schedulers and router
 * dispatcher are then assigned.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.ui.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDevicePresenterFactory {
    /**
     * Parameter 3 arrives as an array and is turned into a list here, so callers pass an array.
     */
    fun Scope.create(params: DefinitionParameters): CustomDevicePresenter = CustomDevicePresenter(
        params.get<Int>(0),
        params.get<String>(1),
        params.get<Int>(2),
        params.get<Array<CustomDeviceInputParameter>>(3).toList(),
        params.get<Boolean>(4),
        get(),
        get(),
        get(),
        get(qualifier = named("Pyng ready with delay")),
        get()
    ).apply {
        // These assignments run inside apply before start(), so they are already set when start()
        // runs.
        mainThreadScheduler = get(qualifier = named("MAIN_SCHEDULER"))
        backgroundScheduler = get(qualifier = named("BACKGROUND_SCHEDULER"))
        routingActionsDispatcher = get(qualifier = named("Main router dispatcher"))
        start()
    }
}
