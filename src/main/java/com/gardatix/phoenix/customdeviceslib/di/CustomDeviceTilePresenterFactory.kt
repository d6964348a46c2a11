/*
 * Builds a CustomDeviceTilePresenter for Koin in two steps: eight collaborators are resolved from
 * the scope by their declared constructor types, then apply sets two schedulers and a routing
 * dispatcher as properties before the instance is returned.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.ui.CustomDeviceTilePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition creating [CustomDeviceTilePresenter] and setting its schedulers
 * and routing dispatcher.
 */
internal object CustomDeviceTilePresenterFactory : Function2<Scope, DefinitionParameters, CustomDeviceTilePresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CustomDeviceTilePresenter(
            queryCustomDeviceTile = scope.get(),
            queryCustomDeviceById = scope.get(),
            sendCustomDeviceCommand = scope.get(),
            queryIsCustomDeviceLayoutPresent = scope.get(),
            customDeviceTranslations = scope.get(),
            queryCustomDeviceAlert = scope.get(),
            commonIcons = scope.get(),
            commonTranslations = scope.get()
    ).apply {
        // These three properties are assigned after the constructor runs, so the constructor
        // cannot use them; each string qualifier must exactly match the name its definition was
        // registered under.
        mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
        backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
        routingActionsDispatcher = scope.get(named("Main router dispatcher"))
    }
}
