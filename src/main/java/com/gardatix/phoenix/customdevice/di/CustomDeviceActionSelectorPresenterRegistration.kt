/*
 * Registers one scoped action-selector presenter per Koin scope under its contract type, passing
 * the call parameters to the definition.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.alerts.actionselector.CustomDeviceActionSelectorContract
import org.koin.dsl.ScopeSet

internal val CustomDeviceActionSelectorPresenterRegistration: ScopeSet.() -> Unit = {
    scoped<CustomDeviceActionSelectorContract.Presenter> { CustomDeviceActionSelectorPresenterDefinition(this, it) }
}
