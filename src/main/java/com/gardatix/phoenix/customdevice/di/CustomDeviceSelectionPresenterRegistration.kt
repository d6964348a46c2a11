/*
 * Registers the selection presenter as scoped under its contract type; the definition takes only
 * the scope and no call parameters.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.selectionscreen.CustomDeviceSelectionContract
import org.koin.dsl.ScopeSet

internal val CustomDeviceSelectionPresenterRegistration: ScopeSet.() -> Unit = {
    scoped<CustomDeviceSelectionContract.Presenter> { CustomDeviceSelectionPresenterDefinition(this) }
}
