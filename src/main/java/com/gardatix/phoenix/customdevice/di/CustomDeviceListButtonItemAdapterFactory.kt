/*
 * Creates a CustomDeviceListButtonItemAdapter from the parameters supplied at injection time, not
 * from the scope.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.listbuttonscreen.CustomDeviceListButtonItemAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomDeviceListButtonItemAdapterFactory :
	(Scope, DefinitionParameters) -> CustomDeviceListButtonItemAdapter {
	
	override fun invoke(
		scope: Scope,
		params: DefinitionParameters
	): CustomDeviceListButtonItemAdapter {
		// Parameters are read by position, so callers must pass the inflater first and the
		// listener second.
		return CustomDeviceListButtonItemAdapter(
			layoutInflater = params[0],
			customDeviceListButtonItemListener = params[1]
		)
	}
}
