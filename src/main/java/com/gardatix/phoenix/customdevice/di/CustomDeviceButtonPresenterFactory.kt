/*
 * Builds a CustomDeviceButtonPresenter for Koin. Its seven constructor arguments are resolved from
 * the scope by their parameter types, and the definition parameters are ignored.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.button.CustomDeviceButtonPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ObjectLiteralToLambda", "AnonymousFunctionWithTooManyLines")
internal object CustomDeviceButtonPresenterFactory : (Scope, DefinitionParameters) -> CustomDeviceButtonPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CustomDeviceButtonPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        ).apply {
            // These use qualifier names, so each string must equal the name of the matching
            // registered definition, or resolution fails when the presenter is built.
            mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
            backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
            routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
}
