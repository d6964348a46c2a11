/*
 * Creates a CustomDeviceRadialGaugePresenter for Koin. It resolves seven constructor dependencies
 * from the scope by type, then sets the schedulers and router dispatcher after construction.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.radialgauge.CustomDeviceRadialGaugePresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CustomDeviceRadialGaugePresenterFactory :
	(Scope, DefinitionParameters) -> CustomDeviceRadialGaugePresenter {
	
	override fun invoke(scope: Scope, params: DefinitionParameters): CustomDeviceRadialGaugePresenter {
		return CustomDeviceRadialGaugePresenter(
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get()
		).apply {
			// The apply block runs before the instance is returned, so callers receive the
			// presenter with these properties already set; each lookup needs a definition under
			// this exact qualifier name.
			this.mainThreadScheduler = scope.get(named("MAIN_SCHEDULER"))
			this.backgroundScheduler = scope.get(named("BACKGROUND_SCHEDULER"))
			this.routingActionsDispatcher = scope.get(named("Main router dispatcher"))
		}
	}
}
