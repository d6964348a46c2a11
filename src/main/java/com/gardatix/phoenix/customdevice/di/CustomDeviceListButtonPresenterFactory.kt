/*
 * Builds a CustomDeviceListButtonPresenter for Koin. Its six constructor arguments are resolved
 * from the scope by their types, and the definition parameters go unused.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.listbutton.CustomDeviceListButtonPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ObjectLiteralToLambda", "AnonymousFunctionWithTooManyLines")
internal object CustomDeviceListButtonPresenterFactory : (Scope, DefinitionParameters) -> CustomDeviceListButtonPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CustomDeviceListButtonPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        ).apply {
            // The qualifier strings must match the names of the registered definitions exactly, or
            // resolution fails at creation.
            mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
            backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
            routingActionsDispatcher = scope.get(named("Main router dispatcher"))
        }
}
