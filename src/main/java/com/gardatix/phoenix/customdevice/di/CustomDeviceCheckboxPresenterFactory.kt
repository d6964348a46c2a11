/*
 * Creates a CustomDeviceCheckboxPresenter for Koin. It resolves six constructor dependencies from
 * the scope by type, then sets the main-thread scheduler, background scheduler and router
 * dispatcher on the new instance, each looked up by qualifier name.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.checkbox.CustomDeviceCheckboxPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceCheckboxPresenterFactory :
	(Scope, DefinitionParameters) -> CustomDeviceCheckboxPresenter {
	
	override fun invoke(scope: Scope, params: DefinitionParameters): CustomDeviceCheckboxPresenter {
		return CustomDeviceCheckboxPresenter(
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get()
		).apply {
			// These lookups use names, so the scope must hold definitions under exactly these
			// strings.
			this.mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
			this.backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
			this.routingActionsDispatcher = scope.get(named("Main router dispatcher"))
		}
	}
}
