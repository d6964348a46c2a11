/*
 * Builds the selection presenter with six dependencies resolved by type from the Koin scope, then
 * sets the main and background schedulers and the router dispatcher before starting it.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.selectionscreen.CustomDeviceSelectionPresenter
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val CustomDeviceSelectionPresenterDefinition = { scope: Scope ->
    CustomDeviceSelectionPresenter(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    ).apply {
        setMainThreadScheduler(scope.get(named("MAIN_SCHEDULER")))
        setBackgroundScheduler(scope.get(named("BACKGROUND_SCHEDULER")))
        setRoutingActionsDispatcher(scope.get(named("Main router dispatcher")))
        // Called last, so the schedulers and dispatcher are set before start runs.
        start()
    }
}
