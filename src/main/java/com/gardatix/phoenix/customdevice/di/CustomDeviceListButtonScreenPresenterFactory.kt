/*
 * Builds the list-button screen presenter from eight dependencies that the scope resolves by type.
 * It then sets the qualified schedulers and dispatcher and starts the presenter.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.listbuttonscreen.CustomDeviceListButtonScreenPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ObjectLiteralToLambda", "AnonymousFunctionWithTooManyLines")
internal object CustomDeviceListButtonScreenPresenterFactory : (Scope, DefinitionParameters) -> CustomDeviceListButtonScreenPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CustomDeviceListButtonScreenPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        ).apply {
            mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
            backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
            routingActionsDispatcher = scope.get(named("Main router dispatcher"))
            // Called last so that starting happens only after the schedulers and dispatcher are
            // assigned.
            start()
        }
}
