/*
 * Creates a CustomDeviceRaiseAndLowerWithTextPresenter for Koin. It resolves six dependencies by
 * type and one Int by qualifier, then sets the schedulers and router dispatcher on the instance.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext.CustomDeviceRaiseAndLowerWithTextPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceRaiseAndLowerWithTextPresenterFactory :
	(Scope, DefinitionParameters) -> CustomDeviceRaiseAndLowerWithTextPresenter {
	
	override fun invoke(
		scope: Scope,
		params: DefinitionParameters
	): CustomDeviceRaiseAndLowerWithTextPresenter {
		return CustomDeviceRaiseAndLowerWithTextPresenter(
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(named("Int"))
		).apply {
			// These three are set after construction and are looked up by name.
			this.mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
			this.backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
			this.routingActionsDispatcher = scope.get(named("Main router dispatcher"))
		}
	}
}
