/*
 * Creates a CustomDeviceTextDisplayPresenter for Koin. It resolves six constructor dependencies
 * from the scope by type, in the constructor's positional order, then assigns the schedulers and
 * router dispatcher.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.textdisplay.CustomDeviceTextDisplayPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceTextDisplayPresenterFactory :
	(Scope, DefinitionParameters) -> CustomDeviceTextDisplayPresenter {
	
	override fun invoke(scope: Scope, params: DefinitionParameters): CustomDeviceTextDisplayPresenter {
		return CustomDeviceTextDisplayPresenter(
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get()
		).apply {
			// Each of these lookups is made by qualifier name, and the instance is returned only
			// after all three have been set.
			this.mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
			this.backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
			this.routingActionsDispatcher = scope.get(named("Main router dispatcher"))
		}
	}
}
